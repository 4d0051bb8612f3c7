/*
 * Loads, downsamples, rotates and saves images as JPEG. Sizing methods work in two passes. A
 * bounds-only decode reads the width and height, a scale factor is computed against the caller's
 * maximum size, and a second decode uses that factor as the sample size, so large photos are never
 * loaded at full resolution. Methods that take a ParcelFileDescriptor take ownership of it and
 * close it in a finally block on every exit. Methods that return a File write the result to a new
 * .jpg temp file from FileUtil.
 */
package com.edmodo.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.exifinterface.media.ExifInterface
import com.edmodo.library.core.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.max

object BitmapUtil {

    /**
     * @param filePath can be either a filename, like "version.galley.jpg", or a full path,
     * like "/storage/emulate/example.jpg
     * @return If the JPG file given by fileName contains EXIF orientation data, returns the degree
     * to which the JPG should be rotated, in order to be displayed "upright".
     * Otherwise, returns 0.
     */
    fun getImageRotateDegree(filePath: String?): Int {
        var rotate = 0
        // A null or empty path skips EXIF reading and falls through to 0.
        if (!filePath.isNullOrEmpty()) {
            try {
                val exif = ExifInterface(filePath)
                // A file without an orientation tag reads as ORIENTATION_NORMAL, so it maps to 0,
                // as do the flipped and transposed orientations.
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
                rotate = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    else -> 0
                }
            } catch (e: IOException) {
                LogUtil.e { "We can't get the image rotate degree." }
                // A read failure is reported as no rotation rather than thrown to the caller.
                return 0
            }
        }
        return rotate
    }

    /**
     * @param maxWidthPx Maximum width in pixels of size the resulting image can be.
     * @param maxHeightPx Maximum height in pixels of size the resulting image can be.
     * @return A scaled (rescaled) Bitmap object from the file at `filePath` scaled down
     * to the specified width and/or height. Returns `null` if a file can't be found
     * at the given path
     */
    fun scaleImageFromFile(filePath: String?, maxWidthPx: Int, maxHeightPx: Int): Bitmap? {
        // The inner calls run first. For example, a 4000x3000 file against a 1024x1024 limit gives
        // factor 4, and the decode then keeps about a quarter of each side, roughly 1000x750.
        return decodeFile(filePath, calculateScaleFactor(getImageDimensions(filePath), maxWidthPx, maxHeightPx))
    }

    /**
     * @param filePath a filename like "version.android.jpg" or a full path like "/storage/emulate/example.jpg
     * @return width and height dimension of `file`.
     */
    private fun getImageDimensions(filePath: String?): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated, so this pass is cheap even for very large images.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return options.outWidth to options.outHeight
    }

    /**
     * Rotates the image from `fileDescriptor` in the amount of the given `rotateDegree`, and writes it
     * to a temporary file.
     *
     * @return the newly created temp file or `null` if decoding, rotating or writing failed
     */
    fun rotateImageFromFile(fileDescriptor: ParcelFileDescriptor, rotateDegree: Int): File? {
        var tempFile: File? = null

        try {
            tempFile = FileUtil.createTempFile(".jpg")

            // The early return still runs the finally block below, so the descriptor is closed on
            // this path too.
            val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor) ?: return null
            // rotateBitmap recycles the decoded bitmap, so it must not be used after this call.
            if (!writeImageToFile(rotateBitmap(bitmap, rotateDegree), tempFile)) return null
        } finally {
            try {
                // Closing here means the caller hands over the descriptor and must not read from
                // it afterwards.
                fileDescriptor.close()
            } catch (e: IOException) {
                LogUtil.e(e)
            }
        }
        return tempFile
    }

    /**
     * @param maxWidthPx Maximum width in pixels of size the resulting image can be.
     * @param maxHeightPx Maximum height in pixels of size the resulting image can be.
     * @return A temporary file holding the image from `fileDescriptor` scaled down
     * to the specified width and/or height. Returns `null` if the image can't be decoded or written
     */
    fun scaleImageFromFile(fileDescriptor: ParcelFileDescriptor, maxWidthPx: Int, maxHeightPx: Int): File? {
        var tempFile: File? = null

        try {
            tempFile = FileUtil.createTempFile(".jpg")

            // The descriptor is read twice, first for its bounds and then for the sampled decode.
            val bitmap = decodeFile(fileDescriptor, calculateScaleFactor(getImageDimensions(fileDescriptor), maxWidthPx, maxHeightPx))
                ?: return null

            if (!writeImageToFile(bitmap, tempFile)) return null
        } finally {
            try {
                fileDescriptor.close()
            } catch (e: IOException) {
                LogUtil.e(e)
            }
        }
        return tempFile
    }

    /**
     * @param maxWidthPx Maximum width in pixels of size the resulting image can be.
     * @param maxHeightPx Maximum height in pixels of size the resulting image can be.
     * @return A scaled (rescaled) Bitmap object from `fileDescriptor` scaled down
     * to the specified width and/or height. Returns null if the image can't be decoded
     */
    fun scaleImageFromFile2Bitmap(fileDescriptor: ParcelFileDescriptor, maxWidthPx: Int, maxHeightPx: Int): Bitmap? {
        try {
            // The bitmap is fully decoded before the finally block closes the descriptor, so the
            // returned pixels do not depend on it.
            return decodeFile(fileDescriptor, calculateScaleFactor(getImageDimensions(fileDescriptor), maxWidthPx, maxHeightPx))
        } finally {
            try {
                fileDescriptor.close()
            } catch (e: IOException) {
                LogUtil.e(e)
            }
        }
    }

    /**
     * @param fileDescriptor
     * @return width and height dimension of `fileDescriptor`.
     */
    fun getImageDimensions(fileDescriptor: ParcelFileDescriptor): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // This is the same bounds-only pass as the path version, reading from the open descriptor
        // instead.
        BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor, null, options)
        return options.outWidth to options.outHeight
    }

    /**
     * Calculation the scale factor between file pixels and bitmaps pixels
     * @param width Maximum width in pixels of size the resulting image can be.
     * @param height Maximum height in pixels of size the resulting image can be.
     * @return Scale factor between actual file dimensions and bitmap object dimensions
     */
    private fun calculateScaleFactor(dimension: Pair<Int, Int>, width: Int, height: Int): Int {
        // Each factor is how many times the image exceeds the limit on that side. The larger one
        // wins so that both sides fit, and ceil rounds up, so a ratio of 1.2 becomes 2 rather than
        // 1.
        val widthFactor = dimension.first.toDouble() / width.toDouble()
        val heightFactor = dimension.second.toDouble() / height.toDouble()

        var scaleFactor = 1
        // Images already within both limits keep factor 1, so they are never enlarged.
        if (widthFactor > 1.0 || heightFactor > 1.0) {
            // The decoder rounds a sample size down to a power of two, so round up to one here.
            val needed = ceil(max(widthFactor, heightFactor)).toInt()
            while (scaleFactor < needed) scaleFactor *= 2
        }
        return scaleFactor
    }

    /**
     * Writes an `image` to disk into the given `outputFile`.
     *
     * @return `true` if the writing is a success
     */
    fun writeImageToFile(image: Bitmap?, outputFile: File?): Boolean {
        try {
            // Writes JPEG at quality 90, and use closes the stream even if compress throws. With a
            // null image the file is still created or truncated, nothing is written, and the
            // result is false.
            return FileOutputStream(outputFile).use { out -> image?.compress(Bitmap.CompressFormat.JPEG, 90, out) ?: false }
        } catch (e: IOException) {
            LogUtil.e(e) { "Unable to write image to file" }
            e.printStackTrace()
            return false
        } catch (e: NullPointerException) {
            LogUtil.e(e) { "Unable to write image to file" }
            e.printStackTrace()
            return false
        }
    }

    /**
     * Writes an `image` to the provided URI.
     *
     * @return `true` if the writing is a success
     */
    fun writeImageToFile(context: Context, image: Bitmap, uri: Uri?): Boolean {
        // A null URI is rejected before any stream is opened.
        if (uri == null) return false

        try {
            // openOutputStream can return null. The !! turns that into a NullPointerException,
            // which the catch below reports as false.
            context.contentResolver.openOutputStream(uri).use { out -> image.compress(Bitmap.CompressFormat.JPEG, 90, out!!) }
            return true
        } catch (e: IOException) {
            LogUtil.e(e) { "Unable to write image to file" }
            e.printStackTrace()
            return false
        } catch (e: NullPointerException) {
            LogUtil.e(e) { "Unable to write image to file" }
            e.printStackTrace()
            return false
        }
    }

    /**
     * Rescales the `bitmap` to the given `width` and `height`.
     * This will write a resulted image to disk.
     *
     * @param width Maximum width in pixels output the resulting image should have.
     * @param height Maximum height in pixels output the resulting image should have.
     * @param recycleBitmap `true` When you want to recycle this `bitmap` after scaling
     *
     * @return A scaled (rescaled) File object from the file at `bitmap` scaled down
     * to the specified width and/or height. Returns `null` if the temp file can't be created
     * or the `bitmap` can't be written to it
     */
    fun scaleTempImageFile(bitmap: Bitmap, width: Int, height: Int, recycleBitmap: Boolean): File? {
        val options = BitmapFactory.Options()
        // The bitmap is written once so its stored size can be read back from the file with the
        // same bounds pass used elsewhere.
        val tempFile = FileUtil.createTempFile(".jpg") ?: return null
        if (!writeImageToFile(bitmap, tempFile)) return null

        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(tempFile.path, options)
        // For example, a 4000x3000 image with a 1024x1024 request gets sample size 2.
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        // The sampled decode finishes before writeImageToFile opens the stream, so the same temp
        // file it was read from is overwritten with the smaller image.
        writeImageToFile(BitmapFactory.decodeFile(tempFile.path, options), tempFile)

        if (recycleBitmap) {
            // Recycling comes last because the bitmap is needed only for the first write.
            bitmap.recycle()
        }
        return tempFile
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the requested
     * size. calculateScaleFactor differs: it makes the sides fit within the limit.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Traced for 4000x3000 with a 1024x1024 request: the halves are 2000 and 1500. At 1
            // both are at least 1024, so it doubles to 2. Then 2000/2 is 1000, below 1024, so the
            // loop stops at 2, giving 2000x1500.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * @param degrees Amount of degrees to rotate the `bitmap`
     * @return A rotated copy of `bitmap` at the given `degrees`.
     * Returns `null` if creation fails, or the original `bitmap` if `degrees` is 0 or `bitmap` is `null`.
     */
    private fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        // On this path callers get the input back unrecycled, while every other path recycles the
        // input.
        if (degrees == 0 || bitmap == null) return bitmap

        val m = Matrix()
        // Rotates about the center, and createBitmap sizes the output to the rotated bounds, so 90
        // or 270 degrees swap the sides (400x300 becomes 300x400). Filter true smooths the
        // resampling.
        m.setRotate(degrees.toFloat(), bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)

        var result: Bitmap? = null
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        } catch (exception: IllegalArgumentException) {
            // Fail gracefully without crashing.
        } finally {
            // The `bitmap` is no longer needed. Note that the bitmap can be recycled
            // even if the `createBitmap` method failed.
            bitmap.recycle()
        }
        // `result` stays null if the rotated bitmap couldn't be created.
        return result
    }

    private fun decodeFile(filePath: String?, scaleFactor: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // Sample size 1 decodes at full size, and a larger value n decodes roughly 1/n of each
        // side.
        options.inSampleSize = scaleFactor
        return BitmapFactory.decodeFile(filePath, options)
    }

    private fun decodeFile(fileDescriptor: ParcelFileDescriptor, scaleFactor: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inSampleSize = scaleFactor
        return BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor, null, options)
    }
}
