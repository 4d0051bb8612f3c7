/*
 * Lets the user crop an image and upload the result as their profile avatar. The "Use" action
 * shows a wait indicator and hands the cropped bitmap to UploadAvatarManager, which reports back
 * through the upload callbacks. On success the large avatar URL goes back to the caller as the
 * "avatar_url" result extra and the screen closes. On error a toast is shown and the screen stays
 * open.
 */
package com.edmodo.app.page.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import com.edmodo.app.Edmodo
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.BaseCropWindowActivity
import com.edmodo.app.page.profile.helper.UploadAvatarManager
import com.edmodo.app.page.profile.helper.UploadAvatarManager.Companion.UploadAvatarsCallback
import com.edmodo.library.core.ToastUtil

import java.lang.ref.WeakReference

/**
 * Upload new avatar for profile.
 *
 * You must invoke [AvatarCropWindowActivity.createIntent] to create an intent to use this activity.
 */
class AvatarCropWindowActivity : BaseCropWindowActivity(), View.OnClickListener, UploadAvatarsCallback {

    override fun onUseButtonClick(croppedImage: Bitmap) {
        showWaitIndicator(false)
        // The manager gets only a weak reference, so a pending upload does not keep this activity
        // in memory after it is destroyed.
        UploadAvatarManager.uploadAvatars(croppedImage, WeakReference<UploadAvatarsCallback>(this))
    }

    override fun onUploadAvatarsSuccess(largeAvatarUrl: String) {
        hideWaitIndicator()

        val data = Intent()
        data.putExtra("avatar_url", largeAvatarUrl)
        // Callers started for a result read the new avatar from the "avatar_url" extra of this
        // intent.
        setResult(Activity.RESULT_OK, data)

        finish()
    }

    override fun onUploadAvatarsError(error: NetworkError?, resId: Int) {
        hideWaitIndicator()

        // finish() is not called, so the user stays on the crop screen after a failed upload.
        ToastUtil.showShort(resId)
    }

    override fun getAspectRatio() = null

    override fun fixAspectRatio() = true

    companion object {

        /**
         * Each overload sets only one source extra, either "file_path" or "uri".
         */
        fun createIntent(filePath: String?): Intent =
                Intent(Edmodo.getInstance(), AvatarCropWindowActivity::class.java).apply {
                    putExtra("file_path", filePath)
                }

        fun createIntent(uri: Uri?): Intent =
                Intent(Edmodo.getInstance(), AvatarCropWindowActivity::class.java).apply {
                    putExtra("uri", uri)
                }
    }

}
