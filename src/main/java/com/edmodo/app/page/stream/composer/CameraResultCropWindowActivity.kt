/*
 * Lets the user crop a camera image and decides where the cropped bitmap is written: over the
 * source file, through the source URI, or into a new temp file. The companion's createIntent
 * overloads store the source, the ratio and the save-to-source flag as extras. onCreate reads the
 * flag, and getAspectRatio reads the ratio. onUseButtonClick writes the crop and returns its URI
 * as the result data before finishing.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.edmodo.app.Edmodo
import com.edmodo.app.page.common.BaseCropWindowActivity
import com.edmodo.app.util.BitmapUtil
import com.edmodo.app.util.FileUtil
import java.io.File

class CameraResultCropWindowActivity : BaseCropWindowActivity(), View.OnClickListener {
    /**
     * Read once in onCreate from the extra set by createIntent; it defaults to false when absent.
     */
    private var mIsCropSaveToSourceEnable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsCropSaveToSourceEnable = intent.getBooleanExtra("is_crop_save_to_source_enable", false)
    }

    /**
     * We try to override the source image if enabled
     * if no permission to rewrite the source image, create a temporary file to store the cropped image
     */
    override fun onUseButtonClick(croppedImage: Bitmap) {
        // After the branches, either file is set and written below, or uri already points at data
        // written in place.
        var file: File? = null
        var uri: Uri? = null
        val sourceFilePath = sourceFilePath
        // A non-empty path takes priority over sourceUri.
        if (!TextUtils.isEmpty(sourceFilePath)) {
            file = File(sourceFilePath)
            if (mIsCropSaveToSourceEnable) {
                // An unwritable source falls back to a temp file instead of failing.
                if (!file.canWrite()) {
                    file = createTempSourceFile()
                }
            } else {
                file = createTempSourceFile()
            }
        } else {
            if (mIsCropSaveToSourceEnable) {
                // Writing through the URI happens here. A false return leaves uri null and routes
                // the crop to a temp file.
                if (!BitmapUtil.writeImageToFile(this, croppedImage, sourceUri)) {
                    file = createTempSourceFile()
                } else {
                    uri = sourceUri
                }
            } else {
                file = createTempSourceFile()
            }
        }

        // Every file chosen above is written only here, and its file URI replaces uri.
        if (file != null) {
            BitmapUtil.writeImageToFile(croppedImage, file)
            uri = Uri.fromFile(file)
        }

        val intent = Intent()
        if (uri != null) {
            intent.data = uri
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun createTempSourceFile(): File? {
        // The nanoTime-based name keeps successive crops from reusing one file.
        val fileName = System.nanoTime().toString() + ".jpeg"
        return FileUtil.createTempFile(Edmodo.instance, fileName, "Uploads")
    }

    override fun getAspectRatio(): IntArray? {
        // Null when the launching intent carried no ratio.
        return intent.getIntArrayExtra("ratio")
    }

    override fun fixAspectRatio(): Boolean {
        return false
    }

    companion object {

        /**
         * [filePath]: src path
         * [canCropSourceImage]: determine save in source path or path to the new temp file
         */
        @JvmStatic
        fun createIntent(filePath: String?, aspectRatio: IntArray?, canCropSourceImage: Boolean): Intent {
            // Both overloads share the ratio and flag extras and differ only in how the source is
            // passed.
            val intent = Intent(Edmodo.instance, CameraResultCropWindowActivity::class.java)
            intent.putExtra("file_path", filePath)
            intent.putExtra("ratio", aspectRatio)
            intent.putExtra("is_crop_save_to_source_enable", canCropSourceImage)
            return intent
        }

        /**
         * [uri]: src uri
         * [canCropSourceImage]: determine save in source path or path to the new temp file
         */
        @JvmStatic
        fun createIntent(uri: Uri?, aspectRatio: IntArray?, canCropSourceImage: Boolean): Intent {
            val intent = Intent(Edmodo.instance, CameraResultCropWindowActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("ratio", aspectRatio)
            intent.putExtra("is_crop_save_to_source_enable", canCropSourceImage)
            return intent
        }
    }
}
