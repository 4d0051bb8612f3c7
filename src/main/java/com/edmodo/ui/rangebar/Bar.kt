/*
 * Holds the horizontal track's geometry and paint, draws it as one line, and converts x positions
 * to tick indices and back for EdmRangeBar. setLength must run before setTickCount, since tick
 * spacing is derived from the stored length.
 */
package com.edmodo.ui.rangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes

import com.edmodo.ui.utils.dpiToPixels
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class Bar(private val context: Context) {

    private val mPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private var mY = 0f
    var mStartX = 0f
        private set
    var mEndX = 0f
        private set
    private var mLength = 0f
    private var mNumSegments = 0
    private var mTickDistance = 0f
    private var mTickHeight = 0f


    /**
     * The drawn line reaches thumbRadius past both ends, while tick spacing uses only endX -
     * startX; e.g. 20 and 480 give a length of 460.
     */
    fun setLength(startX: Float, endX: Float, thumbRadius: Float) {
        mStartX = startX - thumbRadius
        mEndX = endX + thumbRadius

        mLength = endX - startX
    }

    fun setTickCount(tickCount: Int) {
        mNumSegments = tickCount - 1

        if (mNumSegments != 0)
            mTickDistance = mLength / mNumSegments
    }

    fun setBarStrokeWidth(barStrokeWidthDP: Float) {
        mPaint.strokeWidth =
                context.dpiToPixels(barStrokeWidthDP)
    }

    fun setColor(@ColorRes colorRes: Int) {
        mPaint.color = context.getColor(colorRes)
    }

    fun setTickHeight(tickHeightPx: Float) {
        mTickHeight = tickHeightPx
    }

    fun setY(y: Float) {
        mY = y
    }

    fun getNearestTickCoordinate(thumb: Thumb): Float {
        val nearestTickIndex = getNearestTickIndex(thumb.mX)
        return nearestTickIndex * mTickDistance + thumb.getRadiusPressed()
    }

    /**
     * Rounds from the first tick, then clamps to 0..segments; with spacing 115 and first tick at
     * 20, x 250 gives index 2 and x 900 gives the last index.
     */
    fun getNearestTickIndex(x: Float): Int {
        val firstTickX = mStartX + (mEndX - mStartX - mLength) / 2
        val nearestTick = round((x - firstTickX) / mTickDistance).toInt()
        return max(0, min(nearestTick, mNumSegments))
    }

    fun draw(canvas: Canvas) {
        canvas.drawLine(mStartX, mY, mEndX, mY, mPaint)
        // Tick marks sit at the same x positions the thumbs snap to.
        if (mTickHeight > 0f && mNumSegments > 0) {
            val firstTickX = mStartX + (mEndX - mStartX - mLength) / 2
            for (i in 0..mNumSegments) {
                val x = firstTickX + i * mTickDistance
                canvas.drawLine(x, mY - mTickHeight / 2, x, mY + mTickHeight / 2, mPaint)
            }
        }
    }
}
