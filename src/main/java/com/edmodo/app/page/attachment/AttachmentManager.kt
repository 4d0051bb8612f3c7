/*
 * Turns the host screen's attachment actions (camera photo or video, gallery image or video,
 * device file, link, sketch) into intents. It routes each result back by request code and turns
 * the returned URI into a LocalFile or Attachable for the listener. Each flow runs: permission
 * check, then startActivityForResult, then onActivityResult, then a per-code handler, then
 * addLocalFile or onNonMediaAttachmentAdded. Upload calls add the file id to a tracking set, and
 * the success or failure handlers remove it. The host must forward onActivityResult,
 * onSaveInstanceState and onRestoreInstanceState to this object, because camera output files and
 * tracking ids live only in its fields.
 */
package com.edmodo.app.page.attachment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import com.edmodo.app.page.stream.composer.NewCreateLinkActivity
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.util.constant.Code
import java.io.File

/**
 * mActivity is used for permissions, coroutine launching and lifecycle checks. mFragment is only
 * used when mOnActivityResultTarget is FRAGMENT. mAspectRatios is passed unchanged to every crop
 * intent, and stays null unless the caller supplies it.
 */
open class AttachmentManager @JvmOverloads constructor(
    protected var mActivity: BaseActivity<*>?,
    private val mFragment: Fragment?,
    private val mOnActivityResultTarget: OnActivityResultTarget,
    internal var mListener: AttachmentManagerListener,
    private var mShouldHandleUploadTracking: Boolean,
    private val mSketchInitiator: SketchTrackingUtil.SketchInitiator,
    private val mAspectRatios: IntArray? = null
) : DefaultLifecycleObserver {
    /**
     * This is the photo output file created before the camera launches. It is read back when
     * request 101 returns and cleared once the crop screen starts, so a stale file is never
     * cropped twice.
     */
    private var mExternalImageFile: File? = null
    /**
     * This is the video output file created before the video camera launches. It is turned into a
     * file URI when request 102 returns, then cleared.
     */
    private var mExternalVideoFile: File? = null
    /**
     * Holds the ids of LocalFiles whose upload has started but not yet succeeded or failed. It is
     * only changed when mShouldHandleUploadTracking is true; otherwise it stays empty and
     * isUploading is always false.
     */
    private val mUploadingTrackingSet: MutableSet<String?> = HashSet()
    /**
     * This is a read-only view of the same backing set, not a copy, so callers see later additions
     * and removals.
     */
    val uploadTrackingSet: Set<String?>
        get() = mUploadingTrackingSet
    /**
     * True while at least one tracked upload is pending; for example, two uploads started and one
     * succeeded leaves one id, so this is still true.
     */
    val isUploading: Boolean
        get() = mUploadingTrackingSet.isNotEmpty()
    /**
     * Controls whether onDestroy launches the temp-file cleanup block. It defaults to true and can
     * be changed through setShouldHandleCleanTempFiles.
     */
    private var mShouldHandleCleanTempFiles = true

    /**
     * A missing activity or fragment for the chosen target is only logged, not thrown, so
     * construction always succeeds even with a mismatched configuration.
     */
    init {
        when (mOnActivityResultTarget) {
            OnActivityResultTarget.ACTIVITY -> if (mActivity == null) {
                ExceptionLogUtil.log(IllegalStateException("onActivityResultTarget is ACTIVITY. Activity should not be null."))
            }
            OnActivityResultTarget.FRAGMENT -> {
                if (mActivity == null) {
                    ExceptionLogUtil.log(IllegalStateException("onActivityResultTarget is ACTIVITY. Activity should not be null."))
                }
                if (mFragment == null) {
                    ExceptionLogUtil.log(IllegalStateException("onActivityResultTarget is FRAGMENT. Fragment should not be null."))
                }
            }
        }
        // Observing the activity lifecycle is what makes onDestroy run. When mActivity is null at
        // construction, no observer is registered and no cleanup ever happens.
        mActivity?.lifecycle?.addObserver(this)
    }

    /**
     * Picks which component launches child activities, and therefore which component's
     * onActivityResult receives the result. It also picks whose lifecycle isValidToNotify checks
     * when the listener is not itself a LifecycleOwner.
     */
    enum class OnActivityResultTarget {
        ACTIVITY, FRAGMENT
    }

    /**
     * Every callback here is only invoked after isValidToNotify passes, so a listener that has
     * already been destroyed is skipped.
     */
    interface AttachmentManagerListener {
        fun onLocalFileCreated(localFile: LocalFile)
        fun onNonMediaAttachmentAdded(attachableList: List<Attachable>)
        /**
         * Called after the tracking id has already been removed, so isAttachmentUploading is false
         * for this file inside the callback.
         */
        fun onS3UploadSuccess(localFile: LocalFile)
        fun onS3UploadFailure(localFile: LocalFile)
        /**
         * This has a default empty body, so listeners that do not show progress need not override
         * it.
         */
        fun onS3UploadPercentageUpdated(localFile: LocalFile) {}
    }

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////

    fun onTakePhotoClick() {
        // The camera check only runs when an activity is present; the permission request below
        // runs either way.
        if (mActivity != null && !CameraUtil.doesDeviceHaveCamera(mActivity)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera)
            return
        }
        // openCameraApp runs only from onPermissionGranted, so the output file is created only
        // after permission is granted.
        CameraUtil.requestCameraPermission(mActivity, object : PermissionCallback {
            override fun onPermissionGranted() {
                openCameraApp()
            }
        })
    }

    fun onTakeVideoClick() {
        if (mActivity != null && !CameraUtil.doesDeviceHaveCamera(mActivity)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera)
            return
        }
        CameraUtil.requestCameraPermission(mActivity, object : PermissionCallback {
            override fun onPermissionGranted() {
                openVideoApp()
            }
        })
    }

    /**
     * The gallery opens only after the image-read permission is granted, either immediately or
     * through the activity's callback.
     */
    fun onOpenImageGalleryClick() {
        requestReadExternalImagePermission { openImageGallery() }
    }

    fun onOpenVideoGalleryClick() {
        requestReadExternalVideoPermission { openVideoGallery() }
    }

    fun onAddFileFromDeviceClick() {
        requestReadFilePermission { openFilePicker() }
    }

    /**
     * The link and sketch screens need no runtime permission, so these flows only check that the
     * activity is still usable.
     */
    fun onAddLinkClick() {
        if (shouldNotContinue()) {
            return
        }
        startActivityForResult(NewCreateLinkActivity.createIntent(null), Code.ATTACHMENT_ADD_LINK)
    }

    fun onDrawSketchClick() {
        if (shouldNotContinue()) {
            return
        }
        // The post type from the sketch initiator is passed to the sketchpad here and reused for
        // tracking in onDrawSketchResult.
        val postType = mSketchInitiator.postType
        startActivityForResult(SketchpadActivity.createIntent(postType), Code.ATTACHMENT_DRAW_SKETCH)
    }

    /**
     * A null id returns false, because ids are only added from non-null LocalFiles.
     */
    fun isAttachmentUploading(localFileId: String?): Boolean {
        return mUploadingTrackingSet.contains(localFileId)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    fun onSaveInstanceState(outState: Bundle) {
        // Saves the tracking flag, the pending upload ids and both camera output files. A camera
        // result that arrives after process recreation can then still find the file it was written
        // to.
        outState.run {
            putBoolean(KEY_HANDLE_UPLOAD_TRACKING, mShouldHandleUploadTracking)
            // The tracking set is copied into an ArrayList because the Bundle stores string lists,
            // not sets.
            putStringArrayList("upload_tracking_set", ArrayList(mUploadingTrackingSet))
            putSerializable(KEY_EXTERNAL_IMAGE_FILE, mExternalImageFile)
            putSerializable(KEY_EXTERNAL_VIDEO_FILE, mExternalVideoFile)
        }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle means a first launch, so the defaults stay in place.
        savedInstanceState ?: return
        savedInstanceState.run {
            mShouldHandleUploadTracking = getBoolean(KEY_HANDLE_UPLOAD_TRACKING)
            // Restored ids are added to the current set rather than replacing it, so ids tracked
            // before restore are kept.
            getStringArrayList("upload_tracking_set")?.let { mUploadingTrackingSet.addAll(it) }
            // The cast yields null when the key was saved as null, which keeps the
            // onTakePhotoResult null guard working after restore.
            mExternalImageFile = getSerializable(KEY_EXTERNAL_IMAGE_FILE) as File?
            mExternalVideoFile = getSerializable(KEY_EXTERNAL_VIDEO_FILE) as File?
        }
    }

    /**
     * Dispatches on the request codes this manager uses when launching: 101 photo, 102 video, 103
     * gallery image, 104 gallery video, 105 crop, 107 device file, 108 link, 109 sketch. Each
     * handled code returns true whatever the resultCode, so a cancelled pick is still reported as
     * consumed.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            Code.ATTACHMENT_NEW_PHOTO -> {
                onTakePhotoResult(resultCode)
                return true
            }
            Code.ATTACHMENT_NEW_VIDEO -> {
                onTakeVideoResult(resultCode)
                return true
            }
            Code.ATTACHMENT_GALLERY_IMAGE -> {
                onSelectGalleryImageResult(resultCode, data)
                return true
            }
            Code.ATTACHMENT_GALLERY_VIDEO -> {
                onSelectGalleryVideoResult(resultCode, data)
                return true
            }
            Code.ATTACHMENT_CROP_PHOTO -> {
                onCropImageResult(resultCode, data)
                return true
            }
            Code.ATTACHMENT_ADD_DEVICE_FILE -> {
                onAddDeviceFileResult(resultCode, data)
                return true
            }
            Code.ATTACHMENT_ADD_LINK -> {
                onAddLinkResult(resultCode, data)
                return true
            }
            Code.ATTACHMENT_DRAW_SKETCH -> {
                onDrawSketchResult(resultCode, data)
                return true
            }
        }
        // Any other code returns false, so the host knows the result was not meant for this
        // manager and can handle it itself.
        return false
    }

    /**
     * The id is tracked before the coroutine starts, so isUploading turns true at once. It is
     * cleared later through handleS3UploadSuccess or handleS3UploadFailure.
     */
    fun uploadLocalFile(localFile: LocalFile?) {
        if (localFile == null) {
            return
        }
        // Tracking happens only when the manager was built or restored with tracking enabled.
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.id)
        }
        // With no activity there is no scope to launch in, so the upload block does not run.
        mActivity?.let {
            it.launchUI {
                localFile.uploadLocalFile(this@AttachmentManager)
            }
        }
    }

    /**
     * Follows the same tracking and launch steps as uploadLocalFile, but hands the file to
     * LocalFile.uploadLocalFile2Library.
     */
    fun uploadLocalFile2Library(localFile: LocalFile?) {
        if (localFile == null) {
            return
        }
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.id)
        }
        mActivity?.let {
            it.launchUI {
                localFile.uploadLocalFile2Library(this@AttachmentManager)
            }
        }
    }

    /**
     * Follows the same tracking steps as uploadLocalFile, and passes groupId through to
     * LocalFile.uploadGroupImage unchanged.
     */
    fun uploadGroupImage(localFile: LocalFile?, groupId: Long) {
        if (localFile == null) {
            return
        }
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.add(localFile.id)
        }
        mActivity?.let {
            it.launchUI {
                localFile.uploadGroupImage(this@AttachmentManager, groupId)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Check Permissions
    ///////////////////////////////////////////////////////////////////////////

    fun requestReadExternalVideoPermission(callback: () -> Unit) {
        // The four permission helpers share one pattern. If the permissions are already held, the
        // callback runs synchronously. Otherwise it is stored on the activity and requested, and
        // only onPermissionGranted is overridden, so it runs only on grant.
        if (shouldNotContinue()) {
            return
        }
        // The spread operator passes the permission array as varargs, so every listed permission
        // must be held for this check to pass.
        if (!PermissionsUtil.hasPermission(mActivity, *PermissionsUtil.externalVideoReadPermissions)) {
            mActivity?.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    callback()
                }
            })
            PermissionsUtil.checkAndRequestPermissions(mActivity, *PermissionsUtil.externalVideoReadPermissions)
        } else {
            // Runs on the caller's thread before this method returns.
            callback()
        }
    }

    /**
     * Same as the video variant but checks externalImageReadPermissions; used by
     * onOpenImageGalleryClick.
     */
    fun requestReadExternalImagePermission(callback: () -> Unit) {
        if (shouldNotContinue()) {
            return
        }
        if (!PermissionsUtil.hasPermission(mActivity, *PermissionsUtil.externalImageReadPermissions)) {
            mActivity?.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    callback()
                }
            })
            PermissionsUtil.checkAndRequestPermissions(mActivity, *PermissionsUtil.externalImageReadPermissions)
        } else {
            callback()
        }
    }

    /**
     * Requests the combined image-and-video permission set in one prompt for callers that need
     * both media types.
     */
    fun requestReadExternalImageAndVideoPermission(callback: () -> Unit) {
        if (shouldNotContinue()) {
            return
        }
        if (!PermissionsUtil.hasPermission(mActivity, *PermissionsUtil.externalImageAndVideoReadPermissions)) {
            mActivity?.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    callback()
                }
            })
            PermissionsUtil.checkAndRequestPermissions(
                mActivity,
                *PermissionsUtil.externalImageAndVideoReadPermissions
            )
        } else {
            callback()
        }
    }

    /**
     * Used by onAddFileFromDeviceClick before the file picker opens.
     */
    fun requestReadFilePermission(callback: () -> Unit) {
        if (shouldNotContinue()) {
            return
        }
        if (!PermissionsUtil.hasPermission(mActivity, *PermissionsUtil.externalFileReadPermissions)) {
            mActivity?.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    callback()
                }
            })
            PermissionsUtil.checkAndRequestPermissions(mActivity, *PermissionsUtil.externalFileReadPermissions)
        } else {
            callback()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Controller
    ///////////////////////////////////////////////////////////////////////////

    protected fun shouldNotContinue(): Boolean = mActivity == null || mActivity!!.isFinishing

    /**
     * Both branches use the same request code, so onActivityResult can match it no matter which
     * component delivered the result.
     */
    protected fun startActivityForResult(intent: Intent, requestCode: Int) {
        when (mOnActivityResultTarget) {
            OnActivityResultTarget.ACTIVITY -> {
                ActivityUtil.startActivityForResult(
                    mActivity, intent, requestCode
                )
            }
            OnActivityResultTarget.FRAGMENT -> {
                ActivityUtil.startActivityForResult(
                    mFragment, intent, requestCode
                )
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Upload
    /////////////////////////////////////////////////////////////////////////////////////////////////

    internal fun uploadToS3(localFile: LocalFile, s3UploadParams: S3UploadParams) {
        // Hands the file and its S3 parameters to uploadToS3Body with this manager as context.
        // Nothing is added to tracking here; that happens in the calling upload method.
        mActivity?.let {
            it.launchUI {
                uploadToS3Body(localFile, s3UploadParams)
            }
        }
    }

    /**
     * The greedy group matches up to the last dot, so "a.b.jpg" becomes "a.b_t.jpg". A name with
     * no dot is left unchanged, and a null s3Filename gives an empty name.
     */
    internal fun uploadThumbnail(localFile: LocalFile) {
        // The thumbnail name is the S3 file name with "_t" before the extension
        val thumbnailS3Filename = Regex("(.*)\\.").replace(localFile.s3Filename ?: "", "\$1_t.")
        mActivity?.let {
            it.launchUI {
                uploadThumbnailBody(localFile, thumbnailS3Filename)
            }
        }
    }

    /**
     * A missing params object or thumbnail file is logged and the upload skipped. Neither case
     * touches the tracking set or notifies the listener.
     */
    internal fun uploadThumbnailToS3(thumbnailS3Params: S3UploadParams?, localFile: LocalFile) {
        val thumbnailFile = localFile.thumbnailFile
        if (thumbnailS3Params == null) {
            LogUtil.e(IllegalArgumentException("S3UploadParams for thumbnail are null."))
            return
        }
        if (thumbnailFile == null) {
            LogUtil.e(IllegalArgumentException("LocalFile.mThumbnailFile is null."))
            return
        }
        mActivity?.let {
            it.launchUI {
                uploadThumbnailToS3Body(thumbnailS3Params, thumbnailFile, localFile)
            }
        }
    }

    /**
     * Tracking is cleared before the listener is notified, so this runs even when the listener is
     * no longer valid.
     */
    internal fun handleS3UploadSuccess(localFile: LocalFile) {
        removeIdFromUploadTracking(localFile)
        if (isValidToNotify) {
            mListener.onS3UploadSuccess(localFile)
        }
    }

    /**
     * The error text picks one user message: a storage-limit error shows a dialog and sends a
     * tracking event, a format error names the file in a toast, and anything else gets a generic
     * toast.
     */
    internal fun handleS3UploadFailure(localFile: LocalFile, logMessage: String, error: NetworkError?) {
        val errors = error?.let { NetworkErrorUtil.getErrors(it) }
        // The storage-limit check comes first, so an error list holding both phrases shows the
        // dialog rather than the format toast.
        if (errors != null && errors.contains("Remove folders or files to create more space")) {
            TrackLibraryStorage.LibraryStorageLimitDisplay().send()
            BaseAlertDialogFactory.showOkDialog(
                mActivity,
                R.string.update_library_item_error_title_4,
                R.string.update_library_item_error_4
            )
        } else if (errors != null && errors.contains("format incorrect")) {
            ToastUtil.showShort(R.string.update_library_item_error_3, localFile.originalFilename)
        } else {
            ToastUtil.showShort(R.string.error_uploading_file)
        }
        // The logMessage is only used for the log entry, never for the user-facing text.
        LogUtil.e(error) { logMessage }
        // Tracking is cleared for every failure type, so isUploading cannot stay true after a
        // failed upload.
        removeIdFromUploadTracking(localFile)
        if (isValidToNotify) {
            mListener.onS3UploadFailure(localFile)
        }
    }

    /**
     * This is public so callers can drop a file from tracking without an upload result. It does
     * nothing when tracking is disabled.
     */
    fun removeIdFromUploadTracking(localFile: LocalFile) {
        if (mShouldHandleUploadTracking) {
            mUploadingTrackingSet.remove(localFile.id)
        }
    }

    /**
     * Builds the LocalFile from the URI with the activity as context; every media result except
     * links goes through this.
     */
    private fun addLocalFile(uri: Uri?) {
        addLocalFile(AttachmentsUtil.createLocalFile(mActivity, uri, true))
    }

    /**
     * The listener is skipped when its lifecycle is before CREATED or missing; the created
     * LocalFile is then dropped.
     */
    private fun addLocalFile(localFile: LocalFile) {
        if (isValidToNotify) {
            mListener.onLocalFileCreated(localFile)
        }
    }

    /**
     * Method to start a Camera and take a photo.
     */
    private fun openCameraApp() {
        // The file is stored in the field before launching, because the camera writes into it and
        // the result code carries no path.
        mExternalImageFile = CameraUtil.createExternalImageFile(mActivity)
        if (mExternalImageFile == null) {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output image file."))
            return
        }
        // The non-null assertion holds because the null case returned just above.
        startActivityForResult(
            CameraUtil.createImageCaptureIntent(
                mActivity,
                mExternalImageFile!!
            ), 101
        )
    }

    private fun openVideoApp() {
        mExternalVideoFile = CameraUtil.createExternalVideoFile(mActivity)
        if (mExternalVideoFile == null) {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output video file."))
            return
        }
        startActivityForResult(
            CameraUtil.createVideoCaptureIntent(mActivity, mExternalVideoFile!!), Code.ATTACHMENT_NEW_VIDEO
        )
    }

    private fun openImageGallery() {
        startActivityForResult(
            GalleryUtil.pickImageFromGalleryIntent,
            Code.ATTACHMENT_GALLERY_IMAGE
        )
    }

    private fun openVideoGallery() {
        startActivityForResult(
            GalleryUtil.pickVideoFromGalleryIntent,
            Code.ATTACHMENT_GALLERY_VIDEO
        )
    }

    private fun openFilePicker() {
        startActivityForResult(AppUtil.getFilePickerIntent(), Code.ATTACHMENT_ADD_DEVICE_FILE)
    }

    private fun onTakePhotoResult(resultCode: Int) {
        // The activity is required here because the crop intent goes out through
        // startActivityForResult; without it the photo is left uncropped and unreported.
        if (resultCode == Activity.RESULT_OK && mExternalImageFile != null && mActivity != null) {
            val cropIntent =
                CameraResultCropWindowActivity.createIntent(
                    mExternalImageFile?.path,
                    mAspectRatios,
                    true
                )
            // The photo is not added directly: the crop screen returns its own URI under 105, and
            // onCropImageResult adds that.
            startActivityForResult(cropIntent, Code.ATTACHMENT_CROP_PHOTO)
            // Clearing after launch means a repeated 101 result finds null and does nothing.
            mExternalImageFile = null
        }
    }

    private fun onTakeVideoResult(resultCode: Int) {
        // A cancelled capture leaves mExternalVideoFile set, and the next openVideoApp overwrites
        // it.
        if (resultCode == Activity.RESULT_OK && mExternalVideoFile != null) {
            addLocalFile(Uri.fromFile(mExternalVideoFile))
            // Cleared so a duplicate 102 result cannot add the same video twice.
            mExternalVideoFile = null
        }
    }

    private fun onSelectGalleryImageResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // This runs after the result check, so a late result on a finishing activity is
            // ignored without a toast.
            if (shouldNotContinue()) return

            // A missing data URI is ignored silently, unlike an unresolved path, which shows an
            // error toast.
            if (data != null && data.data != null) {
                // Image file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android Q and later the content URI goes straight to the crop screen.
                    // Older versions first resolve a file path and pass that instead.
                    val cropIntent =
                        CameraResultCropWindowActivity.createIntent(data.data, mAspectRatios, false)
                    startActivityForResult(cropIntent, Code.ATTACHMENT_CROP_PHOTO)
                } else {
                    // An empty or null path means the URI could not be mapped to a file, so the
                    // user sees an error instead of a crop screen.
                    val filePath: String? = FileUtil.getFilePath(mActivity, data.data)
                    if (!filePath.isNullOrEmpty()) {
                        val cropIntent =
                            CameraResultCropWindowActivity.createIntent(filePath, mAspectRatios, false)
                        startActivityForResult(cropIntent, Code.ATTACHMENT_CROP_PHOTO)
                    } else {
                        ToastUtil.showShort(R.string.error_opening_file)
                    }
                }
            }
        }
    }

    private fun onSelectGalleryVideoResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (shouldNotContinue()) return

            if (data != null && data.data != null) {
                // Video file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Videos skip the crop step; on Q and later the content URI is granted read
                    // access and becomes the LocalFile directly.
                    val uri: Uri = data.data!!
                    // Access is granted before addLocalFile, which reads the URI while building
                    // the LocalFile.
                    PermissionsUtil.grantUriPermission(mActivity, uri)
                    addLocalFile(uri)
                } else {
                    val filePath: String? = FileUtil.getFilePath(mActivity, data.data)
                    if (!filePath.isNullOrEmpty()) {
                        val uri = Uri.fromFile(File(filePath))
                        PermissionsUtil.grantUriPermission(mActivity, uri)
                        addLocalFile(uri)
                    } else {
                        ToastUtil.showShort(R.string.error_opening_file)
                    }
                }
            }
        }
    }

    private fun onCropImageResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // A successful result without a URI is ignored, so no empty LocalFile is created.
            data?.data?.let {
                addLocalFile(it)
            }
        }
    }

    private fun onAddDeviceFileResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                addLocalFile(it)
            }
        }
    }

    private fun onAddLinkResult(resultCode: Int, data: Intent?) {
        // A missing "link" extra or a cancelled result is ignored without notifying the listener.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("link")) {
            if (isValidToNotify.not()) return

            // An extra that is not an Attachable ends the handler silently through the safe cast.
            val attachable = data.getParcelableExtra<Parcelable>("link") as? Attachable
                ?: return

            mListener.onNonMediaAttachmentAdded(listOf(attachable))
        }
    }

    private fun onDrawSketchResult(resultCode: Int, data: Intent?) {
        // Unlike the gallery paths, this has no shouldNotContinue check; the URI is still granted
        // and wrapped.
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri: Uri = data.data!!
            PermissionsUtil.grantUriPermission(mActivity, uri)
            // The tracking event is sent before addLocalFile, so it fires even when the listener
            // is later found invalid.
            val localFile = AttachmentsUtil.createLocalFile(mActivity, uri, true)
            TrackSketch.SketchAttached().send(mSketchInitiator.postType)
            addLocalFile(localFile)
        }
    }

    /**
     * The listener's own lifecycle is preferred when the listener is a LifecycleOwner. Otherwise
     * the lifecycle of the result target is used.
     */
    internal val isValidToNotify: Boolean
        get() {
            // The safe cast repeats the type check so the result stays nullable, matching the
            // branches below.
            val lifecycle: Lifecycle? = if (mListener is LifecycleOwner) {
                (mListener as? LifecycleOwner)?.lifecycle
            } else when (mOnActivityResultTarget) {
                OnActivityResultTarget.ACTIVITY -> mActivity?.lifecycle
                OnActivityResultTarget.FRAGMENT -> mFragment?.lifecycle
            }
            // CREATED, STARTED and RESUMED pass; INITIALIZED, DESTROYED or a null lifecycle fail
            // and are logged.
            return if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) true
            else {
                LogUtil.e { "Listener is not in a valid lifecycle state to be notified." }
                false
            }
        }

    /**
     * Cleanup runs on an IO coroutine so file work stays off the main thread while the owner is
     * destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (mShouldHandleCleanTempFiles) {
            launchIO {
                clearTempUploadFiles()
            }
        }
        // Removing the observer stops the manager from getting further callbacks from this owner.
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Must be called before the owner's onDestroy to take effect, since the flag is read only
     * there.
     */
    fun setShouldHandleCleanTempFiles(shouldHandle: Boolean) {
        mShouldHandleCleanTempFiles = shouldHandle
    }

    /**
     * These keys are used by both onSaveInstanceState and onRestoreInstanceState; the tracking-set
     * key is written inline in both places instead.
     */
    companion object {
        private const val KEY_HANDLE_UPLOAD_TRACKING = "handle_upload_tracking"
        private const val KEY_EXTERNAL_IMAGE_FILE = "external_image_file"
        private const val KEY_EXTERNAL_VIDEO_FILE = "external_video_file"
    }
}
