/*
 * A Glide target that passes every bitmap Glide finishes loading to UploadAvatarManager for
 * upload.
 */
package com.edmodo.app.page.auth.login

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.app.page.profile.helper.UploadAvatarManager

class AvatarUploadTarget : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Each ready bitmap starts an upload with null as the second argument; the transition is
        // not used.
        UploadAvatarManager.uploadAvatars(resource, null)
    }
}
