/*
 * Base of the crop screens (avatar, camera photo). Loads the image named by the "file_path" or
 * "uri" extra, scaled to the screen and turned upright from its EXIF data, into the crop view with
 * the subclass's aspect ratio. "Rotate" turns it by 90 degrees; "Use" hands the cropped bitmap to
 * onUseButtonClick, where the subclass saves or uploads it. An image that can't be read closes the
 * screen with a toast.
 */
package com.edmodo.app.page.common

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ProfileCropWindowBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.BitmapUtil
import com.edmodo.library.core.ToastUtil

abstract class BaseCropWindowActivity : BaseActivity<ProfileCropWindowBinding>(), View.OnClickListener {

    /** The image to crop as a file path; empty when the caller passed a uri. */
    protected val sourceFilePath: String?
        get() = intent.getStringExtra("file_path")

    protected val sourceUri: Uri?
        get() = intent.getParcelableExtra("uri")

    /** Called with the part of the image inside the crop window. */
    abstract fun onUseButtonClick(croppedImage: Bitmap)

    /** The crop window's width and height ratio, as {x, y}; null keeps the default. */
    abstract fun getAspectRatio(): IntArray?

    /** Whether the crop window keeps its ratio (1:1 unless getAspectRatio says otherwise). */
    abstract fun fixAspectRatio(): Boolean

    override fun createBinding(): ProfileCropWindowBinding = ProfileCropWindowBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cropImageView = binding.cropImageView
        cropImageView.setFixedAspectRatio(fixAspectRatio())
        getAspectRatio()?.takeIf { it.size >= 2 }?.let { cropImageView.setAspectRatio(it[0], it[1]) }

        val image = loadSourceImage()
        if (image == null) {
            ToastUtil.showShort(R.string.error_opening_file)
            finish()
            return
        }
        cropImageView.setImageBitmap(image)
        val degrees = getSourceRotateDegree()
        if (degrees != 0) {
            cropImageView.rotateImage(degrees)
        }

        binding.rotatePicture.setOnClickListener(this)
        binding.usePicture.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rotatePicture -> binding.cropImageView.rotateImage(90)
            R.id.usePicture -> binding.cropImageView.croppedImage?.let { onUseButtonClick(it) }
        }
    }

    /** Decoded no larger than the screen's longer side, so big photos fit in memory. */
    private fun loadSourceImage(): Bitmap? {
        val metrics = resources.displayMetrics
        val maxSide = maxOf(metrics.widthPixels, metrics.heightPixels, 1024)
        val filePath = sourceFilePath
        return try {
            if (!filePath.isNullOrEmpty()) {
                BitmapUtil.scaleImageFromFile(filePath, maxSide, maxSide)
            } else {
                sourceUri?.let { uri ->
                    contentResolver.openFileDescriptor(uri, "r")?.let {
                        BitmapUtil.scaleImageFromFile2Bitmap(it, maxSide, maxSide)
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getSourceRotateDegree(): Int {
        val filePath = sourceFilePath
        if (!filePath.isNullOrEmpty()) {
            return BitmapUtil.getImageRotateDegree(filePath)
        }
        val uri = sourceUri ?: return 0
        return try {
            contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        } catch (e: Exception) {
            0
        }
    }
}
