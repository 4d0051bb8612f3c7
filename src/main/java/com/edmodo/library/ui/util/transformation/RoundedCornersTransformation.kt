/*
 * Glide bitmap transformation that rounds the corners of an image (all of them, or only the top
 * or bottom pair), inset by a margin, optionally drawing a border of a colour resource around it.
 */
package com.edmodo.library.ui.util.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RoundedCornersTransformation private constructor(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType,
    private val borderColor: Int,
    private val borderWidth: Int
) : BitmapTransformation() {

    enum class CornerType {
        ALL, TOP, BOTTOM
    }

    constructor(context: Context, radius: Int, margin: Int, cornerType: CornerType) :
        this(radius, margin, cornerType, 0, 0)

    constructor(context: Context, radius: Int, margin: Int, @ColorRes borderColorRes: Int, borderWidth: Int) :
        this(radius, margin, CornerType.ALL, ContextCompat.getColor(context, borderColorRes), borderWidth)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val inset = margin + borderWidth / 2f
        val rect = RectF(inset, inset, width - inset, height - inset)
        drawShape(canvas, rect, paint)
        if (borderWidth > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
            }
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), borderPaint)
        }
        return result
    }

    private fun drawShape(canvas: Canvas, rect: RectF, paint: Paint) {
        val r = radius.toFloat()
        when (cornerType) {
            CornerType.ALL -> canvas.drawRoundRect(rect, r, r, paint)
            CornerType.TOP -> {
                // Rounded rectangle over the top part, square rectangle over the rest.
                canvas.drawRoundRect(RectF(rect.left, rect.top, rect.right, rect.top + 2 * r), r, r, paint)
                canvas.drawRect(RectF(rect.left, rect.top + r, rect.right, rect.bottom), paint)
            }
            CornerType.BOTTOM -> {
                canvas.drawRoundRect(RectF(rect.left, rect.bottom - 2 * r, rect.right, rect.bottom), r, r, paint)
                canvas.drawRect(RectF(rect.left, rect.top, rect.right, rect.bottom - r), paint)
            }
        }
    }

    private val key: String
        get() = "$ID(radius=$radius, margin=$margin, cornerType=$cornerType, border=$borderColor/$borderWidth)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransformation && other.key == key

    override fun hashCode(): Int = key.hashCode()

    companion object {
        private const val ID = "com.edmodo.library.ui.util.transformation.RoundedCornersTransformation"
    }
}
