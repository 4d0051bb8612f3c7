/*
 * Hosts the sketchpad drawing screen and lets the user replace its background with a camera photo,
 * a gallery image, or nothing. A bottom-sheet choice goes through onBottomSheetOptionSelected and
 * handleBgBottomSheetOptionSelected. When the drawing isn't empty, the user confirms first; then
 * permissions are checked and the camera or gallery opens with request codes 101 or 103.
 * onActivityResult sends those results to processSelectedImage, which decodes a Bitmap and hands
 * it to the SketchpadFragment through setBackgroundImage. The camera's output file is kept in
 * mExternalImageFile from launch until the result arrives, so openCameraApp must run before a 101
 * result is handled.
 */
package com.edmodo.app.page.stream.composer

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.CameraUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.GalleryUtil
import com.edmodo.app.util.ImageRotateFixUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.RadiusBackgroundSpan
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.append
import com.edmodo.library.util.constant.Code
import java.io.File
import java.io.IOException

/**
 * Implements the bottom-sheet listener so the sketchpad's background menu reports its selections
 * to this activity rather than to the fragment.
 */
class SketchpadActivity : BaseSingleFragmentActivity(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    // Output file of the camera app while a photo is being taken
    private var mExternalImageFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("external_image_file")?.let { mExternalImageFile = File(it) }
        this.showBackButton()

        // The title is "sketchpad", a space, then the beta label styled by both spans;
        // RelativeSizeSpan(0.5f) draws the label at half the title's text size.
        val spannable = SpannableStringBuilder(getString(R.string.sketchpad))
        spannable.append(" ")
        spannable.append(
            getString(R.string.beta),
            RelativeSizeSpan(0.5f),
            RadiusBackgroundSpan(
                UiUtil.convertDpToPx(this, 4),
                ContextCompat.getColor(this, R.color.core_blue_dark),
                ContextCompat.getColor(this, R.color.white)
            )
        )

        title = spannable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mExternalImageFile?.let { outState.putString("external_image_file", it.absolutePath) }
    }

    override fun onStart() {
        super.onStart()
        // Locks the screen to its current orientation while still allowing the sensor to flip it
        // within that orientation. Because this runs in every onStart, the lock follows whatever
        // orientation is in effect when the user returns.
        requestedOrientation = if (resources.configuration.orientation == Configuration
                .ORIENTATION_PORTRAIT
        ) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * @return [SketchpadFragment] that lets you create drawing
     */
    override fun createMainContentFragment(): Fragment {
        // The keys "type" and "attachment" must match the ones written by createIntent; either
        // value is null when it is absent.
        val postType = intent?.getStringExtra("type")
        val attachment = intent?.getParcelableExtra<Attachable>("attachment")
        return SketchpadFragment.newInstance(postType, attachment)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // 101: camera, 103: gallery, 110: clear background
        when (option.id) {
            // The ids 101 and 103 are reused as the request codes passed to startActivityForResult
            // and checked in onActivityResult.
            Code.ATTACHMENT_NEW_PHOTO, Code.ATTACHMENT_GALLERY_IMAGE, Code.ATTACHMENT_CLEAR_BACKGROUND -> {
                handleBgBottomSheetOptionSelected(option.id)
            }
            else -> {
                // Unknown ids are only logged; the user gets no feedback.
                ExceptionLogUtil.log(
                    UnsupportedOperationException(
                        "Unknown BottomSheetOption id: " +
                            option.id
                    )
                )
            }
        }
    }

    /** Handles the background options selected in the bottom sheet of the sketchpad */
    private fun handleBgBottomSheetOptionSelected(option: Int) {
        // If the content fragment is missing or isn't a SketchpadFragment, the selection is
        // dropped without any message.
        val sketchpadFragment = mainContentFragment as? SketchpadFragment ?: return
        // Read once, before any dialog opens, and used to decide whether confirmation is needed.
        val isDrawingEmpty = sketchpadFragment.isDrawingEmpty
        when (option) {
            Code.ATTACHMENT_NEW_PHOTO -> {
                if (isDrawingEmpty) {
                    onTakePhotoClick()
                } else {
                    // The camera opens only from the dialog's confirm callback; dismissing the
                    // dialog does nothing.
                    BaseAlertDialogFactory.showConfirmActionDialog(
                        this,
                        R.string.title_confirm_discard_sketch,
                        R.string.message_confirm_change_background,
                        R.string.option_take_photo
                    ) { _, _ ->
                        onTakePhotoClick()
                    }
                }
            }
            Code.ATTACHMENT_GALLERY_IMAGE -> {
                if (isDrawingEmpty) {
                    onOpenImageGalleryClick()
                } else {
                    BaseAlertDialogFactory.showConfirmActionDialog(
                        this,
                        R.string.title_confirm_discard_sketch,
                        R.string.message_confirm_change_background,
                        R.string.option_select_new_Image
                    ) { _, _ ->
                        onOpenImageGalleryClick()
                    }
                }
            }
            Code.ATTACHMENT_CLEAR_BACKGROUND -> {
                if (isDrawingEmpty) {
                    sketchpadFragment.clearBackground()
                } else {
                    // The which value picks the action. BUTTON_NEGATIVE calls saveDrawing,
                    // BUTTON_NEUTRAL calls saveDrawingAndClearSketch, and BUTTON_POSITIVE leaves
                    // everything unchanged.
                    BaseAlertDialogFactory.showThreeOptionDialog(
                        this,
                        R.string.title_confirm_discard_sketch,
                        R.string.message_confirm_discard_bg,
                        R.string.option_keep_sketch,
                        R.string.option_discard_sketch,
                    ) { _, which ->
                        when (which) {
                            DialogInterface.BUTTON_NEGATIVE -> {
                                sketchpadFragment.saveDrawing()
                            }
                            DialogInterface.BUTTON_NEUTRAL -> {
                                sketchpadFragment.saveDrawingAndClearSketch()
                            }
                            DialogInterface.BUTTON_POSITIVE -> {
                                // option is cancel. Do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onTakePhotoClick() {
        // Checked before any permission request, so a device without a camera never sees a
        // permission prompt.
        if (!CameraUtil.doesDeviceHaveCamera(this)) {
            ToastUtil.showShort(R.string.this_device_does_not_have_a_camera)
            return
        }

        // openCameraApp runs only from the grant callback; this method handles no denial path.
        CameraUtil.requestCameraPermission(
            this,
            object : PermissionCallback {
                override fun onPermissionGranted() {
                    openCameraApp()
                }
            }
        )
    }

    private fun onOpenImageGalleryClick() {
        val galleryAndStoragePermissions = PermissionsUtil.getExternalImageReadPermissions()
        // The spread operator passes the permission array as varargs.
        if (!PermissionsUtil.hasPermission(this, *galleryAndStoragePermissions)) {
            // The callback is registered before the request so that it is in place when the
            // permission result comes back.
            setPermissionCallback(
                object : PermissionCallback {
                    override fun onPermissionGranted() {
                        openImageGallery()
                    }
                }
            )
            PermissionsUtil.checkAndRequestPermissions(
                this,
                *PermissionsUtil.getExternalImageReadPermissions()
            )
        } else {
            // When permissions are already held, the gallery opens at once with no callback.
            openImageGallery()
        }
    }

    private fun openCameraApp() {
        // A new output file is created on every launch and replaces any earlier reference; the
        // camera writes the photo into it.
        mExternalImageFile = CameraUtil.createExternalImageFile(this)
        if (mExternalImageFile != null) {
            val cameraIntent = CameraUtil.createImageCaptureIntent(
                this,
                mExternalImageFile
            )
            // Request code 101 routes the result through processSelectedImage's photo branch.
            startActivityForResult(cameraIntent, Code.ATTACHMENT_NEW_PHOTO)
        } else {
            ToastUtil.showShort(R.string.error_creating_file)
            ExceptionLogUtil.log(NullPointerException("Error creating camera output image file."))
        }
    }

    private fun openImageGallery() {
        val intent = GalleryUtil.getPickImageFromGalleryIntent()
        startActivityForResult(intent, Code.ATTACHMENT_GALLERY_IMAGE)
    }

    /**
     * Any other request code goes to super, so results for other requests still reach their own
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 101: new photo, 103: gallery image
        if (requestCode == Code.ATTACHMENT_NEW_PHOTO ||
            requestCode == Code.ATTACHMENT_GALLERY_IMAGE
        ) {
            processSelectedImage(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun processSelectedImage(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                val bitmap: Bitmap? = when (requestCode) {
                    Code.ATTACHMENT_NEW_PHOTO -> {
                        // Resolves the URI from the stored file, then clears the field so a later
                        // result cannot reuse this photo's file.
                        val fileUri = FileUtil.getFileUri(this, mExternalImageFile)
                        mExternalImageFile = null
                        try {
                            // Loads the photo with sampling and rotation handling; an IOException
                            // becomes a null bitmap, which shows the general error toast.
                            ImageRotateFixUtil.handleSamplingAndRotationBitmap(this, fileUri)
                        } catch (exception: IOException) {
                            LogUtil.e(exception) { "Error loading the captured photo." }
                            null
                        }
                    }
                    Code.ATTACHMENT_GALLERY_IMAGE -> {
                        val uri = data?.data

                        if (uri != null) {
                            // On Q and later, the image is read through the content resolver.
                            // Older versions resolve a file path and decode from it. In both
                            // cases, data that can't be decoded yields null and leads to the error
                            // toast.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    val input = contentResolver.openInputStream(uri)
                                    val image = BitmapFactory.decodeStream(input)
                                    input?.close()
                                    image
                                } catch (ex: IOException) {
                                    LogUtil.e(ex)
                                    null
                                }
                            } else {
                                val imagePath = FileUtil.getFilePath(this, uri)
                                BitmapFactory.decodeFile(imagePath)
                            }
                        } else null
                    }
                    else -> {
                        // Any other request code is logged and gives a null bitmap, so the user
                        // sees the general error toast.
                        ExceptionLogUtil.log(
                            IllegalArgumentException(
                                "Should only pass" +
                                    "Code.ATTACHMENT_GALLERY_IMAGE or Code.ATTACHMENT_NEW_PHOTO here. " +
                                    "Found $requestCode"
                            )
                        )
                        null
                    }
                }

                // A decoded bitmap reaches the fragment only if the content fragment is a
                // SketchpadFragment; otherwise it is dropped without a toast.
                if (bitmap != null) {
                    (mainContentFragment as? SketchpadFragment)?.setBackgroundImage(bitmap)
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
            }
            // A cancelled camera or gallery screen leaves the current background as it is.
            RESULT_CANCELED -> {
                // no need to do anything
            }
            else -> {
                // Result codes other than OK or CANCELED are logged and reported with the general
                // error toast.
                LogUtil.e { "Unexpected result code: $resultCode" }
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    companion object {
        /**
         * Uses the application instance as the Intent's context, so callers don't need an
         * Activity. The extra keys match those read in createMainContentFragment, and attachment
         * defaults to null.
         */
        fun createIntent(postType: String?, attachment: Attachable? = null): Intent {
            val edmodo = Edmodo.instance
            return Intent(edmodo, SketchpadActivity::class.java).also {
                it.putExtra("type", postType)
                it.putExtra("attachment", attachment)
            }
        }
    }
}
