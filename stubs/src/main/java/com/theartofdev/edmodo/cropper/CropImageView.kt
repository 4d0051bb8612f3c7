// Stand-in for Android-Image-Cropper's CropImageView (not served by Maven here): shows a bitmap with a movable, resizable crop window and cuts that window out of it.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Style attributes in attrs are ignored here. The library's CropImageView reads its crop settings,
 * such as aspect ratio, guidelines and shape, from XML.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    /** The crop window in bitmap pixels. */
    private val cropRect = RectF()
    private var aspectRatioX = 1
    private var aspectRatioY = 1
    private var fixAspectRatio = false

    /** Bitmap pixels to view pixels (fit centre); the scale and offsets of that mapping. */
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f

    private val density = resources.displayMetrics.density
    private val touchSlop = 24 * density
    private val minCropSize = 32 * density
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }

    /** What the finger is dragging: the whole window or one of its corners. */
    private var dragMode = DRAG_NONE
    private var lastX = 0f
    private var lastY = 0f

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        resetCropRect()
    }

    /** Sets the width:height of the crop window and keeps it fixed. */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        require(aspectRatioX > 0 && aspectRatioY > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        this.aspectRatioX = aspectRatioX
        this.aspectRatioY = aspectRatioY
        fixAspectRatio = true
        resetCropRect()
    }

    fun setFixedAspectRatio(fixAspectRatio: Boolean) {
        this.fixAspectRatio = fixAspectRatio
        resetCropRect()
    }

    /** Turns the image clockwise by the given degrees; the crop window starts over. */
    fun rotateImage(degrees: Int) {
        val source = bitmap ?: return
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        resetCropRect()
    }

    /** The part of the image inside the crop window, or null when there is no image. */
    val croppedImage: Bitmap?
        get() {
            val source = bitmap ?: return null
            val left = cropRect.left.roundToInt().coerceIn(0, source.width - 1)
            val top = cropRect.top.roundToInt().coerceIn(0, source.height - 1)
            val width = cropRect.width().roundToInt().coerceIn(1, source.width - left)
            val height = cropRect.height().roundToInt().coerceIn(1, source.height - top)
            return Bitmap.createBitmap(source, left, top, width, height)
        }

    /** The whole image, or the largest centred window of the fixed ratio. */
    private fun resetCropRect() {
        val source = bitmap
        if (source == null) {
            cropRect.setEmpty()
        } else {
            var width = source.width.toFloat()
            var height = source.height.toFloat()
            if (fixAspectRatio) {
                val ratio = aspectRatioX.toFloat() / aspectRatioY
                if (width / height > ratio) width = height * ratio else height = width / ratio
            }
            val left = (source.width - width) / 2
            val top = (source.height - height) / 2
            cropRect.set(left, top, left + width, top + height)
        }
        updateMapping()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMapping()
    }

    private fun updateMapping() {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        offsetX = (width - source.width * scale) / 2
        offsetY = (height - source.height * scale) / 2
    }

    /**
     * Only the shade outside the window and a plain border are drawn here. The library also draws
     * corner marks and, by default while the window is touched, guidelines.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val image = RectF(offsetX, offsetY, offsetX + source.width * scale, offsetY + source.height * scale)
        canvas.drawBitmap(source, null, image, bitmapPaint)
        val window = toView(cropRect)
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint)
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint)
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint)
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint)
        canvas.drawRect(window, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragMode = hitTest(event.x, event.y)
                lastX = event.x
                lastY = event.y
                if (dragMode != DRAG_NONE) parent?.requestDisallowInterceptTouchEvent(true)
                return dragMode != DRAG_NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode == DRAG_NONE) return false
                val dx = (event.x - lastX) / scale
                val dy = (event.y - lastY) / scale
                lastX = event.x
                lastY = event.y
                if (dragMode == DRAG_MOVE) moveBy(dx, dy) else resizeBy(dx, dy)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val handled = dragMode != DRAG_NONE
                dragMode = DRAG_NONE
                return handled
            }
        }
        return false
    }

    /**
     * Only the four corners and the inside of the window can be grabbed here. The library also
     * lets each edge of the window be dragged on its own.
     */
    private fun hitTest(x: Float, y: Float): Int {
        val window = toView(cropRect)
        val nearLeft = abs(x - window.left) < touchSlop
        val nearRight = abs(x - window.right) < touchSlop
        val nearTop = abs(y - window.top) < touchSlop
        val nearBottom = abs(y - window.bottom) < touchSlop
        return when {
            nearLeft && nearTop -> DRAG_TOP_LEFT
            nearRight && nearTop -> DRAG_TOP_RIGHT
            nearLeft && nearBottom -> DRAG_BOTTOM_LEFT
            nearRight && nearBottom -> DRAG_BOTTOM_RIGHT
            window.contains(x, y) -> DRAG_MOVE
            else -> DRAG_NONE
        }
    }

    private fun moveBy(dx: Float, dy: Float) {
        val source = bitmap ?: return
        val moveX = dx.coerceIn(-cropRect.left, source.width - cropRect.right)
        val moveY = dy.coerceIn(-cropRect.top, source.height - cropRect.bottom)
        cropRect.offset(moveX, moveY)
    }

    /** Moves the dragged corner; the opposite corner stays where it is. */
    private fun resizeBy(dx: Float, dy: Float) {
        val source = bitmap ?: return
        val minSize = min(minCropSize / scale, min(source.width, source.height).toFloat())
        val left = dragMode == DRAG_TOP_LEFT || dragMode == DRAG_BOTTOM_LEFT
        val top = dragMode == DRAG_TOP_LEFT || dragMode == DRAG_TOP_RIGHT
        val anchorX = if (left) cropRect.right else cropRect.left
        val anchorY = if (top) cropRect.bottom else cropRect.top
        val maxWidth = if (left) anchorX else source.width - anchorX
        val maxHeight = if (top) anchorY else source.height - anchorY
        var newWidth = (cropRect.width() + if (left) -dx else dx).coerceIn(min(minSize, maxWidth), maxWidth)
        var newHeight = (cropRect.height() + if (top) -dy else dy).coerceIn(min(minSize, maxHeight), maxHeight)
        if (fixAspectRatio) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            newHeight = newWidth / ratio
            if (newHeight > maxHeight) {
                newHeight = maxHeight
                newWidth = newHeight * ratio
            }
            newWidth = max(newWidth, 1f)
            newHeight = max(newHeight, 1f)
        }
        val newLeft = if (left) anchorX - newWidth else anchorX
        val newTop = if (top) anchorY - newHeight else anchorY
        cropRect.set(newLeft, newTop, newLeft + newWidth, newTop + newHeight)
    }

    private fun toView(rect: RectF) = RectF(
        offsetX + rect.left * scale,
        offsetY + rect.top * scale,
        offsetX + rect.right * scale,
        offsetY + rect.bottom * scale
    )

    private companion object {
        const val DRAG_NONE = 0
        const val DRAG_MOVE = 1
        const val DRAG_TOP_LEFT = 2
        const val DRAG_TOP_RIGHT = 3
        const val DRAG_BOTTOM_LEFT = 4
        const val DRAG_BOTTOM_RIGHT = 5
    }
}
