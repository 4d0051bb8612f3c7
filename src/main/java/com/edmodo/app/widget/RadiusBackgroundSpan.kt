/*
 * A text span that draws a rounded rectangle behind its text, with an optional text colour.
 * getSize measures the text plus one radius of padding on each side and stores the result in a
 * field. draw reads that field for the background width, so it relies on getSize having measured
 * the same range first.
 */
package com.edmodo.app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Span drawing its text over a rounded background.
 */
class RadiusBackgroundSpan @JvmOverloads constructor(
        private val radius: Int,
        private val backgroundColor: Int,
        private val textColor: Int? = null
) : ReplacementSpan() {
    private var size: Int = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // For example, a text 40 px wide with radius 4 gives 40 + 8 = 48.
        size = (paint.measureText(text, start, end) + radius * 2).toInt()

        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        //save current color
        val color = paint.color

        paint.color = backgroundColor
        paint.isAntiAlias = true
        // The rectangle reaches 2 × radius above the font ascent and down to the descent, so it
        // extends only upward beyond the glyph box.
        val rect = RectF(x, y + paint.ascent() - (radius * 2).toFloat(), x + size.toFloat(), y + paint.descent())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        // change to new color
        paint.color = if (textColor != null) textColor else color

        val mutableText = text ?: ""

        // The text starts one radius in from the left edge, and its baseline is raised by one
        // radius to sit inside the taller background.
        canvas.drawText(mutableText, start, end, x + radius, y - radius.toFloat(), paint)

        // restore old color
        paint.color = color
    }

}
