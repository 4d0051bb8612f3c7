/*
 * Loads a camera photo as a bitmap no larger than the screen needs, turned upright by the
 * rotation its EXIF data records.
 */
package com.edmodo.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

object ImageRotateFixUtil {

    private const val MAX_WIDTH = 1024
    private const val MAX_HEIGHT = 1024

    /**
     * @return null when the uri is null or does not decode to an image.
     * @throws IOException when the uri cannot be read.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) {
            return null
        }
        val resolver = context.contentResolver
        // First pass reads only the size, to choose a power-of-two sample size.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds); true }
            ?: throw IOException("Cannot open $uri")

        val options = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight)
        }
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null

        val orientation = resolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
        return rotate(bitmap, orientation)
    }

    private fun calculateInSampleSize(width: Int, height: Int): Int {
        var sampleSize = 1
        while (width / (sampleSize * 2) >= MAX_WIDTH || height / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2
        }
        return sampleSize
    }

    private fun rotate(bitmap: Bitmap, orientation: Int): Bitmap {
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotated != bitmap) {
            bitmap.recycle()
        }
        return rotated
    }
}
