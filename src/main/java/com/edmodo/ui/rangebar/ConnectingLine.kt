/*
 * Draws the highlighted segment between the two thumbs; only the paint and y are stored, and the
 * end points come in on each draw call.
 */
package com.edmodo.ui.rangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes

import com.edmodo.ui.utils.dpiToPixels

class ConnectingLine(private val context: Context) {

    private val mPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private var mY = 0f


    fun setColor(@ColorRes colorRes: Int) {
        mPaint.color = context.getColor(colorRes)
    }

    /**
     * The width arrives in dp and is converted to pixels for the paint.
     */
    fun setLineStrokeWidth(strokeWidth: Float) {
        mPaint.strokeWidth = context.dpiToPixels(strokeWidth)
    }

    fun setY(y: Float) {
        mY = y
    }

    fun draw(canvas: Canvas, startX: Float, endX: Float) {
        canvas.drawLine(startX, mY, endX, mY, mPaint)
    }
}
