/*
 * Intents that let the user pick an image or a video from the device's gallery.
 */
package com.edmodo.app.util

import android.content.Intent
import android.provider.MediaStore

object GalleryUtil {

    @get:JvmName("pickImageFromGalleryIntentValue")
    val pickImageFromGalleryIntent: Intent
        get() = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")

    @get:JvmName("pickVideoFromGalleryIntentValue")
    val pickVideoFromGalleryIntent: Intent
        get() = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setType("video/*")

    @JvmStatic
    fun getPickImageFromGalleryIntent(): Intent = pickImageFromGalleryIntent
}
