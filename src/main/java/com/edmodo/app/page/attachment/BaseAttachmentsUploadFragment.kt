/*
 * Lets a fragment collect attachments from the gallery, the camera, the device file picker, a
 * sketchpad or cloud libraries, and then upload them to S3. Each click handler checks permissions
 * through withPermission and starts an activity with its own request code. onActivityResult then
 * routes the result by that code to a handler, which turns the returned Uri into a call to the
 * subclass's addLocalFile. A photo takes two round trips: the camera result opens a crop screen,
 * and only the cropped image is added. Uploading begins when a subclass calls getS3UploadParams,
 * which leads on to uploadFile and possibly uploadThumbnail, and the outcome is reported through
 * handleS3UploadSuccess or handleS3UploadFailure.
 */
package com.edmodo.app.page.attachment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ThirdPartyAPI
import com.edmodo.app.model.network.service.S3Service
import com.edmodo.app.model.network.service.oneapi.FilesService
import com.edmodo.app.model.network.service.oneapi.getAttachmentS3UploadParams
import com.edmodo.app.model.network.service.uploadUri
import com.edmodo.app.page.library.fragment.AttachFromGoogleDriveBottomSheetFragment
import com.edmodo.app.page.library.fragment.AttachFromMyDriveBottomSheetFragment
import com.edmodo.app.page.library.fragment.AttachFromOneDriveBottomSheetFragment
import com.edmodo.app.page.stream.composer.CameraResultCropWindowActivity
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.composer.SketchpadActivity
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.UploadUtility
import com.edmodo.app.widget.bottomsheet.LibrarySelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI

/**
 * Base class for fragments that allow the user to upload attachments.
 * <p>
 * It is recommended for subclasses to override [onSaveInstanceState] and
 * save any UI state needed for restoring in [onActivityResult].
 */
abstract class BaseAttachmentsUploadFragment : BaseFragment(), SketchTrackingUtil.SketchInitiator {

    /**
     * Absolute path of the file the camera app is told to write into. openCameraApp sets it before
     * launching the camera, and onTakePhotoResult reads it, because the capture result carries no
     * data. It is saved and restored with the instance state, so the photo can still be found if
     * the fragment is recreated while the camera is open.
     */
    private var mCameraResultFilePath: String? = null

    /**
     * Routes each result by its request code to a handler. Every handler ignores anything other
     * than RESULT_OK, so a cancelled pick changes nothing. Codes this class does not own go to
     * super, so other result consumers keep working.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SELECT_FROM_GALLERY -> {
                onSelectFromGalleryResult(resultCode, data)
            }
            REQUEST_CODE_TAKE_PHOTO -> {
                onTakePhotoResult(resultCode)
            }
            REQUEST_CODE_CROP_IMAGE -> {
                onCropImageResult(resultCode, data)
            }
            REQUEST_CODE_ADD_DEVICE_FILE -> {
                onAddDeviceFileResult(resultCode, data)
            }
            REQUEST_CODE_DRAW_SKETCH -> {
                onDrawSketchResult(resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Deletes temporary upload files on an IO coroutine once the view is torn down. Any
        // exception is logged and swallowed, so cleanup can never break view destruction.
        launchIO {
            try {
                FileUtil.deleteTempUploadFiles(Edmodo.instance)
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
    }

    /*============================ Abstract Methods ===========================*/

    /**
     * Called whenever a local file is added by the user, such as
     * photo, file, sketch, etc.
     */
    protected abstract fun addLocalFile(uri: Uri)
    /**
     * Overload for a LocalFile that is already built. The sketch path uses it because it creates
     * the LocalFile itself instead of passing a bare Uri.
     */
    protected abstract fun addLocalFile(localFile: LocalFile)

    /**
     * Called when any library item is added by the user.
     */
    protected abstract fun onLibraryItemsAdded(libraryItems: List<Attachable>)

    /**
     * Called when the file is successfully uploaded to S3.
     */
    protected abstract fun handleS3UploadSuccess(localFile: LocalFile)

    /**
     * Called when the S3 upload params are successfully obtained.
     */
    protected open fun onGetS3UploadParamsSuccess(localFile: LocalFile, params: S3UploadParams) {

    }

    /**
     * Called when the file upload is failed.
     */
    protected abstract fun handleS3UploadFailure(id: String?)

    /*======================== Provided Methods ===========================*/

    fun onAddFileFromLibraryClick() {
        // Library attachments are offered only in the classroom app; in any other app this click
        // does nothing. The flow runs from the source selection sheet to the chosen drive's picker
        // sheet, and then to onLibraryItemsAdded. Each picker returns its own item type, and all
        // of them are forwarded as a list of Attachable.
        if (Edmodo.isClassroomApp()) {
            LibrarySelectionBottomSheetFragment
                    .newInstance(requireContext(), object : LibrarySelectionBottomSheetFragment.LibrarySelectListener {
                        override fun onSelectMyDrive() {
                            AttachFromMyDriveBottomSheetFragment
                                    .newInstance(object : AttachFromMyDriveBottomSheetFragment.AttachFromMyDriveListener {
                                        override fun onAttachmentsSelected(attachments: List<EdmodoLibraryItem>) {
                                            onLibraryItemsAdded(attachments)
                                        }
                                    }).showOnResume(requireActivity())

                        }

                        override fun onSelectOneDrive() {
                            AttachFromOneDriveBottomSheetFragment
                                    .newInstance(object : AttachFromOneDriveBottomSheetFragment.AttachFromMyDriveListener {
                                        override fun onAttachmentsSelected(attachments: List<OneDriveLibraryItem>) {
                                            onLibraryItemsAdded(attachments)
                                        }
                                    }).showOnResume(requireActivity())
                        }

                        override fun onSelectGoogleDrive() {
                            AttachFromGoogleDriveBottomSheetFragment
                                    .newInstance(object : AttachFromGoogleDriveBottomSheetFragment.AttachFromMyDriveListener {
                                        override fun onAttachmentsSelected(attachments: MutableList<GoogleDriveLibraryItem>) {
                                            onLibraryItemsAdded(attachments)
                                        }

                                    }).showOnResume(requireActivity())
                        }
                    })
                    .showOnResume(requireActivity())
        }
    }

    fun onAddFileFromDeviceClick() {
        // The file picker opens only once the external file read permissions are held or have just
        // been granted.
        withPermission(*PermissionsUtil.externalFileReadPermissions) {
            openFilePicker()
        }
    }

    fun onDrawSketchClick() {
        // Drawing a sketch needs no permission check. The post type is handed to the sketchpad,
        // and the same value is reused for tracking when the sketch comes back.
        val sketchIntent = SketchpadActivity.createIntent(postType)
        ActivityUtil.startActivityForResult(this, sketchIntent, REQUEST_CODE_DRAW_SKETCH)
    }

    fun onOpenGalleryClick() {
        withPermission(*PermissionsUtil.externalImageReadPermissions) {
            openImageGallery()
        }
    }

    fun onTakePhotoClick() {
        withPermission(*PermissionsUtil.takePhotoPermissions) {
            openCameraApp()
        }
    }

    /**
     * If every permission is already held, the callback runs at once. Otherwise the callback is
     * registered with the fragment before the request is made, so it is in place when the grant
     * arrives. If the user denies the request, nothing here runs.
     */
    private fun withPermission(
            vararg permissions: String,
            callback: () -> Unit
    ) {
        if (!PermissionsUtil.hasPermission(activity, *permissions)) {
            FragmentExtension.setPermissionCallback(this, object : PermissionCallback {
                override fun onPermissionGranted() {
                    callback.invoke()
                }
            })
            PermissionsUtil.checkAndRequestPermissions(activity, *permissions)
        } else {
            callback.invoke()
        }
    }

    /*============================ Private Methods ============================*/

    private fun onTakePhotoResult(resultCode: Int) {
        // The path is cleared only after it has been passed to the crop screen, so a later photo
        // cannot reuse a stale path. On a cancelled capture the path is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            val intent = CameraResultCropWindowActivity.createIntent(mCameraResultFilePath, null, true)
            ActivityUtil.startActivityForResult(this, intent, REQUEST_CODE_CROP_IMAGE)
            mCameraResultFilePath = null
        }
    }

    private fun onSelectFromGalleryResult(resultCode: Int, data: Intent?) {
        // The result is used only when the intent carries a non-null Uri.
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri = data.data
            // Local Uris are added as they are. Any other Uri is first copied into a temp file,
            // and a copy that is missing or zero bytes long is reported as a permission problem,
            // so nothing is added.
            if (FileUtil.isLocalFile(uri)) {
                addLocalFile(uri)
            } else {
                launchUI(this) {
                    val tempFile = withIO { FileUtil.writeToTempFile(uri) }
                    if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
                        addLocalFile(Uri.fromFile(tempFile))
                    } else {
                        ToastUtil.showLong(R.string.do_not_have_permission_access_resource)
                    }
                }
            }
        }
    }

    private fun onCropImageResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            addLocalFile(data.data)
        }
    }

    private fun onAddDeviceFileResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            addLocalFile(data.data)
        }
    }

    private fun onDrawSketchResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            // Permission is granted on the returned Uri before createLocalFile reads from it.
            PermissionsUtil.grantUriPermission(activity, data.data)

            val imageFile = AttachmentsUtil.createLocalFile(activity, data.data, true)
            // The attach event is tracked only after the LocalFile has been created, and with the
            // same post type that was given to the sketchpad.
            TrackSketch.SketchAttached().send(postType)
            addLocalFile(imageFile)
        }
    }

    private fun openCameraApp() {
        // If the output file cannot be created, the user sees a toast, the error is logged, and
        // the camera is never launched, which leaves mCameraResultFilePath unchanged.
        val image = CameraUtil.createExternalImageFile(context)
        if (image == null) {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output image file."))
            return
        }
        // This must be stored before the camera starts, because the result handler needs the path
        // and the camera returns none.
        mCameraResultFilePath = image.absolutePath

        val imageCaptureIntent = CameraUtil.createImageCaptureIntent(activity, image)
        ActivityUtil.startActivityForResult(this, imageCaptureIntent, REQUEST_CODE_TAKE_PHOTO)
    }

    private fun openImageGallery() {
        val imageGalleryIntent = GalleryUtil.getPickImageFromGalleryIntent()
        ActivityUtil.startActivityForResult(this, imageGalleryIntent, REQUEST_CODE_SELECT_FROM_GALLERY)
    }

    private fun openFilePicker() {
        val filePickerIntent = AppUtil.getFilePickerIntent()
        ActivityUtil.startActivityForResult(this, filePickerIntent, REQUEST_CODE_ADD_DEVICE_FILE)
    }

    /**
     * Runs in a UI coroutine tied to this fragment and fetches the parameters on the IO
     * dispatcher, keyed by the original filename. On success the subclass hook runs first, then
     * s3Filename is set, then the upload starts. So the hook should read params.filename, not
     * localFile.s3Filename. A null response is treated the same as a NetworkError. Only
     * NetworkError is caught here.
     */
    protected fun getS3UploadParams(localFile: LocalFile) {
        launchUI(this) {
            try {
                val s3UploadParams = withIO {
                    getAttachmentS3UploadParams(OneAPI.getService() as FilesService, localFile.originalFilename)
                }
                if (s3UploadParams != null) {
                    onGetS3UploadParamsSuccess(localFile, s3UploadParams)
                    // Setting this before the upload means the success and failure handlers later
                    // receive a LocalFile that already carries the server filename.
                    localFile.s3Filename = s3UploadParams.filename
                    uploadFile(localFile, s3UploadParams)
                } else {
                    handleS3UploadFailure(localFile.id)
                    ToastUtil.showShort(R.string.error_uploading_file)
                }
            } catch (e: NetworkError) {
                handleS3UploadFailure(localFile.id)
                ToastUtil.showShort(R.string.error_uploading_file)
                LogUtil.e(e) { "getS3UploadParams failed" }
            }
        }
    }

    private fun uploadFile(localFile: LocalFile, s3UploadParams: S3UploadParams) {
        launchIO(this) {
            try {
                // Runs on the IO coroutine, and the progress callback ignores both of its values.
                // Reaching the next line means the main file upload has finished.
                uploadUri(
                        ThirdPartyAPI.getService() as S3Service,
                        s3UploadParams, localFile.uri
                ) { _, _ -> }

                // Switches to the UI thread for the subclass callbacks. When a thumbnail exists,
                // success is reported only after the thumbnail upload succeeds, so a failed
                // thumbnail still ends in handleS3UploadFailure.
                withUI {
                    if (localFile.thumbnailFile != null) {
                        uploadThumbnail(localFile)
                    } else {
                        handleS3UploadSuccess(localFile)
                    }
                }
            } catch (e: NetworkError) {
                withUI {
                    handleS3UploadFailure(localFile.id)
                }
                // Logging happens after the failure callback and off the UI thread.
                LogUtil.e(e) { "uploadFile failed" }
            }
        }
    }

    /**
     * Hands the thumbnail to UploadUtility, which fetches its own S3 parameters. Both outcomes are
     * forwarded to the same handlers that report the main upload's results.
     */
    fun uploadThumbnail(localFile: LocalFile) {
        UploadUtility.getThumbnailS3UploadParams(localFile, object : UploadUtility.S3UploadListener {
            override fun onS3UploadSuccess(localFile: LocalFile, fileUrl: String) {
                handleS3UploadSuccess(localFile)
            }

            override fun onS3UploadFailure(id: String) {
                handleS3UploadFailure(id)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start there is no saved state, so the path stays null.
        if (savedInstanceState != null) {
            mCameraResultFilePath = savedInstanceState.getString(EXTRA_CAMERA_RESULT_FILE_PATH)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The path is written even when it is null, so a restore always reads the value that was
        // current when the state was saved.
        outState.putString(EXTRA_CAMERA_RESULT_FILE_PATH, mCameraResultFilePath)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * These codes must stay distinct so onActivityResult can route each result. A subclass
         * that overrides onActivityResult must pass these codes on to this implementation, and its
         * own codes must avoid these values.
         */
        private const val REQUEST_CODE_SELECT_FROM_GALLERY = 103
        private const val REQUEST_CODE_TAKE_PHOTO = 804
        private const val REQUEST_CODE_CROP_IMAGE = 105
        private const val REQUEST_CODE_ADD_DEVICE_FILE = 107
        private const val REQUEST_CODE_DRAW_SKETCH = 109

        /**
         * Bundle key under which the camera output path is saved and restored.
         */
        private const val EXTRA_CAMERA_RESULT_FILE_PATH = "camera_result_file_path"
    }
}
