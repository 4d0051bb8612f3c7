/*
 * An ImageSpan that, for the centre alignment, sizes the line from the drawable's own height
 * rather than from the text's. getSize reads the drawable through a weakly held cache and writes
 * adjusted values into the caller's FontMetricsInt. It returns the drawable's right bound as the
 * width, and other alignments defer to ImageSpan.
 */
package com.edmodo.library.ui.richtext.span

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class AlignImageSpan : ImageSpan {

    constructor(drawable: Drawable, source: String, verticalAlignment: Int = ALIGN_CENTER) : super(
        drawable,
        source,
        verticalAlignment
    )

    private var drawableRef: WeakReference<Drawable>? = null

    override fun getSize(
        paint: Paint, text: CharSequence?,
        start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val size: Int
        if (mVerticalAlignment == ALIGN_CENTER) {
            val bounds = cacheDrawable?.bounds ?: Rect()
            if (fm != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.bottom - fmPaint.top
                val drHeight = bounds.bottom - bounds.top
                // Example: a font with top -40 and bottom 10 gives fontHeight 50 and centerY 12. A
                // 60-pixel drawable then gives top 18 and bottom 42, so ascent -42 and descent 18
                // together span the drawable's full 60 pixels.
                val centerY = fontHeight / 4
                val top = drHeight / 2 - centerY
                val bottom = drHeight / 2 + centerY
                fm.ascent = -bottom
                fm.top = -bottom
                fm.bottom = top
                fm.descent = top
            }
            size = bounds.right
        } else {
            size = super.getSize(paint, text, start, end, fm)
        }
        return size
    }

    /**
     * Reuses the last getDrawable() result while it is still reachable, and fetches it again once
     * the weak reference has been cleared.
     */
    private val cacheDrawable: Drawable?
        get() {
            var drawable = drawableRef?.get()
            if (drawable == null) {
                drawable = getDrawable()
                drawableRef = WeakReference(drawable)
            }
            return drawable
        }

    companion object {

        /**
         *
         *
         * drawable will originate at the bottom of the text.
         *
         */
        const val ALIGN_BOTTOM = DynamicDrawableSpan.ALIGN_BOTTOM

        /**
         *
         *
         * drawable will originate at the baseline of the text.
         *
         */
        const val ALIGN_BASELINE = DynamicDrawableSpan.ALIGN_BASELINE

        /**
         *
         *
         * drawable will originate at the middle of the text.
         *
         */
        const val ALIGN_CENTER = 2
    }
}
