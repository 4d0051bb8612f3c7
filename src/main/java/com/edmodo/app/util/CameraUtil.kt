/*
 * Prepares camera capture. It checks for a camera, requests the photo permissions, builds
 * destination paths in app-specific external storage, and builds image or video capture intents.
 * The capture intents take a file from createExternalImageFile or createExternalVideoFile, whose
 * path is only reserved and not written to disk. That path is handed to the capture app as
 * EXTRA_OUTPUT, shared through a FileProvider content URI on newer Android versions and a plain
 * file URI on older ones.
 */
package com.edmodo.app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.library.core.LogUtil
import java.io.File

object CameraUtil {

    private const val EXTENSION_IMAGE = ".jpg"
    private const val EXTENSION_VIDEO = ".mp4"

    /**
     * @return `true` if the current Android system contains a camera.
     */
    fun doesDeviceHaveCamera(context: Context?): Boolean {
        val packageManager = context?.packageManager
        // A null context reports no camera. FEATURE_CAMERA_ANY counts front, back and external
        // cameras.
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    fun createImageCaptureIntent(context: Context?, imageFile: File?): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Without both a file and a context, the intent carries no output location.
        if (imageFile != null && context != null) {
            setPermissionsForFileProvider(context, imageFile, intent)
        }

        return intent
    }

    fun createVideoCaptureIntent(context: Context?, videoFile: File?): Intent {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        if (videoFile != null && context != null) {
            setPermissionsForFileProvider(context, videoFile, intent)
        }

        return intent
    }

    /**
     * Requests camera permission.
     * @param activity current activity
     * @param callback callback to call when permission granted
     */
    fun requestCameraPermission(activity: FragmentActivity?, callback: PermissionCallback) {
        // A missing or finishing activity returns without ever calling the callback.
        if (activity == null || activity.isFinishing) {
            return
        }

        val requestedPermissions = PermissionsUtil.takePhotoPermissions

        // When every permission is already held, the callback runs synchronously within this call.
        if (PermissionsUtil.hasPermission(activity, *requestedPermissions)) {
            // Already granted, so call back now.
            callback.onPermissionGranted()
        } else {
            if (activity is BaseActivity<*>) {
                // Only a BaseActivity keeps the callback, so that it can be invoked when the
                // permission result arrives later.
                activity.permissionCallback = callback
            }

            PermissionsUtil.checkAndRequestPermissions(activity, *requestedPermissions)
        }
    }

    /**
     * Returns a new image file in the app's external pictures directory to be used by the camera,
     * or `null` if it can't be provided.
     */
    fun createExternalImageFile(context: Context?): File? {
        return createExternalFile(context, Environment.DIRECTORY_PICTURES, EXTENSION_IMAGE)
    }

    /**
     * Returns a new video file in the app's external movies directory to be used by the camera,
     * or `null` if it can't be provided.
     */
    fun createExternalVideoFile(context: Context?): File? {
        return createExternalFile(context, Environment.DIRECTORY_MOVIES, EXTENSION_VIDEO)
    }

    /**
     * Returns a new timestamped file in the given external [directory] of the app,
     * or `null` if that directory can't be created.
     */
    private fun createExternalFile(
        context: Context?,
        directory: String,
        extension: String
    ): File? {
        if (context == null) {
            return null
        }

        // Files go in a subfolder named after the package, inside the app's external directory of
        // the given type, such as Pictures.
        val file = File(context.getExternalFilesDir(directory), context.packageName)

        if (!file.exists() && !file.mkdirs()) {
            LogUtil.e { "Failed to create external public storage directory." }
            return null
        }
        // Only a path is built here, named by timestamp plus extension; nothing is written to
        // disk.
        return File(file.path + File.separator + DateUtil.getFileTimestamp() + extension)
    }

    private fun setPermissionsForFileProvider(context: Context, file: File, intent: Intent) {
        val fileUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, a file URI handed to another app throws, so the file is
                // shared as a FileProvider content URI with read and write grants. Assigning flags
                // replaces any flags the intent already had.
                intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION

                FileProvider.getUriForFile(
                    context,
                    AppSettings.current.fileProvider,
                    file
                )
            } else {
                // Older versions accept a plain file URI.
                Uri.fromFile(file)
            }

        // EXTRA_OUTPUT tells the capture app where to save the full-size result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
    }
}
