/*
 * ImageView that shows the bitmaps it is given blurred (a profile header background): the bitmap
 * is scaled down and box-blurred in a few passes before it is displayed.
 */
package com.edmodo.library.ui.imageview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.roundToInt

class BlurredImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /** The bitmap is blurred at this fraction of its size, which also widens the blur. */
        private const val SCALE = 0.25f
        private const val RADIUS = 6
        private const val PASSES = 3
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm?.let { blur(it) })
    }

    private fun blur(source: Bitmap): Bitmap {
        val width = max(1, (source.width * SCALE).roundToInt())
        val height = max(1, (source.height * SCALE).roundToInt())
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(PASSES) {
            boxBlur(pixels, buffer, width, height, horizontal = true)
            boxBlur(buffer, pixels, width, height, horizontal = false)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one axis, channel by
     * channel, clamping at the edges.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var count = 0
                for (k in i - RADIUS..i + RADIUS) {
                    val pos = k.coerceIn(0, length - 1)
                    val pixel = if (horizontal) src[line * width + pos] else src[pos * width + line]
                    a += pixel ushr 24
                    r += (pixel shr 16) and 0xFF
                    g += (pixel shr 8) and 0xFF
                    b += pixel and 0xFF
                    count++
                }
                val out = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                if (horizontal) dst[line * width + i] = out else dst[i * width + line] = out
            }
        }
    }
}
