/*
 * Runtime permission checks and requests. The permission sets follow the Android version: media
 * permissions from Android 13, the storage permission before it, and no write permission from
 * Android 10 on (files are written to the app's own folders or through MediaStore). A request goes
 * to the activity; the answer reaches the PermissionCallback held by the app's activities.
 */
package com.edmodo.app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.edmodo.library.core.LogUtil

object PermissionsUtil {

    const val REQUEST_CODE_PERMISSIONS = 1001

    @get:JvmName("externalImageReadPermissionsValue")
    val externalImageReadPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun getExternalImageReadPermissions(): Array<String> = externalImageReadPermissions

    @get:JvmName("externalVideoReadPermissionsValue")
    val externalVideoReadPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    @get:JvmName("externalImageAndVideoReadPermissionsValue")
    val externalImageAndVideoReadPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * From Android 13 other files are chosen through the system picker, which needs no permission.
     */
    @get:JvmName("externalFileReadPermissionsValue")
    val externalFileReadPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf()
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * The camera, and before Android 10 the storage the photo is written to.
     */
    @get:JvmName("takePhotoPermissionsValue")
    val takePhotoPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    /**
     * True when every permission is granted (also for none); false without a context.
     */
    @JvmStatic
    fun hasPermission(context: Context?, vararg permissions: String): Boolean {
        if (context == null) {
            return false
        }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    @JvmStatic
    fun hasWriteExternalStoragePermission(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context != null
        }
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Asks for the permissions not granted yet. Only an activity (or a context wrapping one) can
     * ask; for any other context nothing happens.
     */
    @JvmStatic
    fun checkAndRequestPermissions(context: Context?, vararg permissions: String) {
        val activity: Activity = ActivityUtil.getActivity(context) ?: context as? Activity ?: return
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        }
    }

    /**
     * Lets this app read [uri] (a file or content shared to it) before it copies the content.
     */
    @JvmStatic
    fun grantUriPermission(context: Context?, uri: Uri?) {
        if (context == null || uri == null) {
            return
        }
        try {
            context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            LogUtil.e(e) { "Cannot grant read access to $uri" }
        }
    }
}
