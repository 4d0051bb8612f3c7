/*
 * Runs the avatar change flow for a host activity: storage permission, an optional password check,
 * a media bottom sheet, then camera or gallery, a crop screen, and finally recording the cropped
 * result. A headless BridgeFragment, added when the manager is built, receives the activity
 * results. It passes them to whatever manager the host returns from getUploadAvatarManager, and it
 * saves and restores the pending camera file path when the activity is recreated. Request codes
 * 101, 103 and 105 link each launched activity to its branch in onActivityResult. Separately, the
 * companion's uploadAvatars scales a cropped bitmap to two sizes and uploads both to S3 in
 * parallel on IO. It then updates the user's large avatar URL and reports back on the UI thread
 * through a weakly held callback.
 */
package com.edmodo.app.page.profile.helper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.activity.PermissionHolder
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.UsersService
import com.edmodo.app.model.network.service.oneapi.getAvatarS3UploadParams
import com.edmodo.app.model.network.service.uploadFile
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.VerifyPasswordDialog
import com.edmodo.app.page.profile.AvatarCropWindowActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI

import com.edmodo.library.util.constant.Code
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection

/**
 * The host must be both a FragmentActivity and the listener. Each construction commits another
 * BridgeFragment under the same tag, so results go to every fragment added this way.
 */
class UploadAvatarManager<T>(activity: T) where T: FragmentActivity, T: UploadAvatarManager.UploadAvatarHelperListener {
    /**
     * Both references are weak, so the manager does not keep the activity or fragment reachable by
     * itself.
     */
    private val activityRef: WeakReference<T> = WeakReference(activity)
    private val fragmentRef: WeakReference<BridgeFragment> = BridgeFragment().also {
        activity.supportFragmentManager.beginTransaction().add(it, it.javaClass.name).commit()
    }.run { WeakReference(this) }
    /**
     * Returns null once the activity is finishing. Every entry point that begins with `activity ?:
     * return` therefore does nothing during teardown.
     */
    private val activity: T?
        get() = activityRef.get()?.run { if (isFinishing) null else this }
    private val fragment: BridgeFragment?
        get() = fragmentRef.get()
    /**
     * The file the camera writes into. It is set just before capture starts, read and cleared on a
     * 101 result, and written to and read from the saved state by BridgeFragment.
     */
    private var mCameraResultFilePath: String? = null

    /**
     * The default methods send bottom sheet events back into the host's manager, so a host only
     * has to supply getUploadAvatarManager and onAvatarUpdated.
     */
    interface UploadAvatarHelperListener : MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener, PermissionHolder {
        fun onAvatarUpdated()
        val uploadAvatarManager: UploadAvatarManager<*>

        /**
         * Only the first selected URI is used. A null or empty list gives null, which
         * onUriSelected ignores.
         */
        override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
            uploadAvatarManager.onUriSelected(galleryAttachmentUris?.firstOrNull())
        }

        override fun onOpenGalleryButtonClick() {
            uploadAvatarManager.choosePictureFromGallery()
        }

        override fun onTakePhotoButtonClick() {
            uploadAvatarManager.onTakePictureClick()
        }
    }

    /**
     * The callback handles only the granted case; a denial leaves the flow where it is.
     */
    private fun onTakePictureClick() {
        CameraUtil.requestCameraPermission(activity, object : PermissionCallback {
            override fun onPermissionGranted() {
                takePictureWithCamera()
            }
        })
    }

    /**
     * If read permission is missing, the callback is registered on the PermissionHolder before the
     * request is made, so that a grant resumes the same flow with the same shouldVerifyPassword.
     */
    fun changeAvatar(shouldVerifyPassword: Boolean) {
        val activity = activity ?: return

        if (PermissionsUtil.hasPermission(activity, *PermissionsUtil.getExternalImageReadPermissions())) {
            onStoragePermissionGranted(shouldVerifyPassword)
        } else {
            activity.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    onStoragePermissionGranted(shouldVerifyPassword)
                }
            })
            PermissionsUtil.checkAndRequestPermissions(activity, *PermissionsUtil.getExternalImageReadPermissions())
        }
    }

    private fun onStoragePermissionGranted(shouldVerifyPassword: Boolean) {
        val activity = activity ?: return

        // When verification is required, the bottom sheet opens only after the dialog reports a
        // verified password.
        if (shouldVerifyPassword) {
            VerifyPasswordDialog.newInstance(object : VerifyPasswordDialog.VerifyPasswordListener {
                override fun onPasswordVerified() {
                    showUpdateAvatarBottomSheet()
                }
            }).showOnResume(activity)
        } else {
            showUpdateAvatarBottomSheet()
        }
    }

    private fun showUpdateAvatarBottomSheet() {
        val activity = activity ?: return
        // Opens the sheet with no preselected attachments.
        MediaGalleryBottomSheetFragment.newInstance(
                ArrayList(), 1, 1).showOnResume(activity)
    }

    private fun onUriSelected(selectedImageUri: Uri?) {
        val activity = activity ?: return
        selectedImageUri ?: return
        // On Q and later the content URI goes straight to the crop screen. Earlier versions
        // resolve a file path first. If that path is empty or missing on disk, the content is
        // copied to a temp file. If the copy also returns null, the unresolved path is passed on
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startCropWindow(selectedImageUri)
        } else launchIO(activity) {
            var mediaPath = FileUtil.getFilePath(activity, selectedImageUri)
            if (mediaPath.isNullOrEmpty() || File(mediaPath).exists().not()) {
                FileUtil.writeToTempFile(selectedImageUri)?.apply {
                    mediaPath = this.absolutePath
                }
            }
            withUI { startCropWindow(mediaPath) }
        }
    }

    private fun takePictureWithCamera() {
        val activity = activity ?: return

        // If createExternalImageFile returns null, nothing is launched and no dialog is shown.
        if (DeviceUtil.hasCamera()) {
            CameraUtil.createExternalImageFile(activity)?.apply {
                // Recorded before launch because the capture result intent does not carry the
                // path; the 101 branch reads it from here.
                mCameraResultFilePath = this.absolutePath
                // 101: camera capture request
                startActivityForResult(
                    CameraUtil.createImageCaptureIntent(activity, this),
                    Code.ATTACHMENT_NEW_PHOTO
                )
            }
        } else {
            AlertDialogFactory.showCameraNotFoundDialog(activity)
        }
    }

    private fun choosePictureFromGallery() {
        activity ?: return
        // 103: gallery pick request
        startActivityForResult(
            GalleryUtil.getPickImageFromGalleryIntent(),
            Code.ATTACHMENT_GALLERY_IMAGE
        )
    }

    /**
     * Both overloads share request code 105, so their results take the same branch.
     */
    private fun startCropWindow(filePath: String?) {
        activity ?: return
        // 105: crop window request
        startActivityForResult(
            AvatarCropWindowActivity.createIntent(filePath),
            Code.ATTACHMENT_CROP_PHOTO
        )
    }

    private fun startCropWindow(uri: Uri) {
        activity ?: return
        startActivityForResult(
            AvatarCropWindowActivity.createIntent(uri),
            Code.ATTACHMENT_CROP_PHOTO
        )
    }

    /**
     * The value comes from the crop screen's "avatar_url" extra. It is stored in the session, and
     * the event is posted so other subscribers can refresh before the host is told.
     */
    private fun onCropWindowResult(avatarUrl: String?) {
        AppSession.setCurrentUserAvatarLargeImageUrl(avatarUrl)
        EventBusUtil.post(SubscribeEvent.UserAvatarChange())
        activity?.onAvatarUpdated()
    }

    /**
     * Results that are not RESULT_OK are ignored in every branch. After a cancelled capture,
     * mCameraResultFilePath stays set.
     */
    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity ?: return
        when (requestCode) {
            Code.ATTACHMENT_NEW_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    startCropWindow(mCameraResultFilePath)
                    // Cleared after the crop screen is started, so a later capture cannot reuse a
                    // stale path.
                    mCameraResultFilePath = null
                }
            }
            Code.ATTACHMENT_GALLERY_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.data?.apply {
                        onUriSelected(this)
                    }
                }
            }
            Code.ATTACHMENT_CROP_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        val localAvatarPath = data.getStringExtra("avatar_url")
                        onCropWindowResult(localAvatarPath)
                    }
                }
            }
        }
    }

    /**
     * Launching through the fragment makes results arrive in BridgeFragment.onActivityResult
     * rather than in the activity's own onActivityResult.
     */
    private fun startActivityForResult(intent: Intent, code: Int) {
        val fragment = fragment ?: return
        ActivityUtil.startActivityForResult(fragment, intent, code)
    }

    /**
     * The fragment looks up the manager through its host each time instead of storing it. After
     * recreation it therefore reaches the manager owned by the new activity.
     */
    class BridgeFragment : Fragment() {
        private val uploadAvatarManager: UploadAvatarManager<*>?
            get() = (activity as? UploadAvatarManager.UploadAvatarHelperListener)?.uploadAvatarManager

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            val manager = uploadAvatarManager
            // The path is restored only when there is saved state, a saved path, and a manager to
            // receive it.
            val cameraPath = savedInstanceState?.getString("camera_result_file_path")
            if (manager != null && cameraPath != null) {
                manager.mCameraResultFilePath = cameraPath
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            // This may store null, which onActivityCreated then skips.
            outState.putString("camera_result_file_path", uploadAvatarManager?.mCameraResultFilePath)
            super.onSaveInstanceState(outState)
        }

        /**
         * Results for codes other than 101, 103 and 105 fall through the manager's when without
         * effect.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            uploadAvatarManager?.apply {
                onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        private const val PROFILE_PICTURE_SIZE_LARGE = 140
        private const val PROFILE_PICTURE_SIZE_SMALL = 42

        @JvmStatic
        fun uploadAvatars(croppedImage: Bitmap, callback: WeakReference<UploadAvatarsCallback>?) {
            launchIO {
                try {
                    LogUtil.d { "Avatar: scaling large file" }
                    val largeFile = BitmapUtil.scaleTempImageFile(
                        croppedImage,
                        PROFILE_PICTURE_SIZE_LARGE,
                        PROFILE_PICTURE_SIZE_LARGE,
                        false) ?: throw IllegalStateException("Cannot read the file!")
                    // A zero-length output is treated the same as a failed scale.
                    if (largeFile.length() == 0L) throw IllegalStateException("Cannot read the file!")
                    LogUtil.d { "Avatar: scaling small file" }
                    val smallFile = BitmapUtil.scaleTempImageFile(
                        croppedImage,
                        PROFILE_PICTURE_SIZE_SMALL,
                        PROFILE_PICTURE_SIZE_SMALL,
                        false) ?: throw IllegalStateException("Cannot read the file!")
                    if (smallFile.length() == 0L) throw IllegalStateException("Cannot read the file!")
                    // The bitmap is recycled once both sizes are written, so the caller must not
                    // draw it afterwards.
                    croppedImage.recycle()
                    LogUtil.d { "Avatar: uploading files" }
                    // Both uploads run concurrently, and each one deletes its own temp file when
                    // it finishes, whether it succeeds or fails.
                    val uploadLargeAvatarsTask = asyncIO { uploadFile(largeFile, true) }
                    val uploadSmallAvatarsTask = asyncIO { uploadFile(smallFile, false) }
                    // The large upload is awaited first. If its fileUrl is null, the exception is
                    // thrown before the small result is awaited. The small result is awaited only
                    // for completion, and its params are not used.
                    val largeAvatarParams = uploadLargeAvatarsTask.await()
                    val largeAvatarUrl = largeAvatarParams.fileUrl ?:
                    throw ServerNetworkError(HttpURLConnection.HTTP_INTERNAL_ERROR, "Cannot get upload params!")
                    uploadSmallAvatarsTask.await()
                    LogUtil.d { "Avatar: updating profile" }
                    // Only the large avatar URL is sent in the profile update.
                    val user = (OneAPI.getService() as UsersService).updateUserInfo(
                        largeAvatar = largeAvatarUrl) ?:
                    throw ServerNetworkError(HttpURLConnection.HTTP_INTERNAL_ERROR, "Cannot update profile avatar url!")
                    AppSession.setCurrentUserAvatarLargeImageUrl(user.largeAvatar)
                    withUI {
                        // An empty string is passed when the server returns no large avatar.
                        callback?.get()?.onUploadAvatarsSuccess(user.largeAvatar ?: "")
                    }
                    LogUtil.d { "Avatar: updated" }
                } catch (e: NetworkError) {
                    withUI {
                        val errStr = NetworkErrorUtil.getErrors(e)
                        val resId = when {
                            // A server error containing this exact bracketed message is shown as
                            // the specific "not allowed" tip. Any other error, including a null
                            // message, falls back to the general error string.
                            errStr != null && errStr.contains("[Updating profile is not allowed, please contact the administrator if you have any questions.]") ->
                                R.string.update_avatar_not_allowed_tip
                            else ->
                                R.string.error_general
                        }
                        callback?.get()?.onUploadAvatarsError(e, resId)
                    }
                    LogUtil.e { "Avatar: update failed" }
                } catch (e: Exception) {
                    withUI {
                        callback?.get()?.onUploadAvatarsError(null, R.string.error_general)
                    }
                    LogUtil.e { "Avatar: update failed" }
                }
            }
        }

        /**
         * Fetches S3 upload params for one size, uploads the file with them, and returns the same
         * params. The caller reads the resulting fileUrl from them.
         */
        private fun uploadFile(file: File, large: Boolean): S3UploadParams {
            try {
                val fileExtension = FileUtil.getMediaFileExtension(file.path)
                val s3Params = (OneAPI.getService() as FilesService).getAvatarS3UploadParams(
                    fileExtension, large) ?:
                throw ServerNetworkError(HttpURLConnection.HTTP_INTERNAL_ERROR, "Cannot get upload params!")

                LogUtil.d { "AvatarFile($large): upload started" }
                (ThirdPartyAPI.getService() as S3Service).uploadFile(s3Params, file) { writtenBytes, totalBytes ->
                    LogUtil.d {"AvatarFile($large): uploading $writtenBytes/$totalBytes" }
                }
                LogUtil.d { "AvatarFile($large): upload finished" }
                return s3Params
            } finally {
                // Runs on both success and failure; a failed delete is only logged.
                if (!file.delete()) LogUtil.e { "AvatarFile($large): cannot delete temp file" }
            }
        }

        /**
         * Both methods are called on the UI thread, and only if the weakly referenced callback is
         * still alive.
         */
        interface UploadAvatarsCallback {
            fun onUploadAvatarsSuccess(largeAvatarUrl: String)
            fun onUploadAvatarsError(error: NetworkError?, resId: Int)
        }
    }
}
