/*
 * Paints its text with a linear gradient read from XML attributes: start and end colors, an angle
 * and two stop positions. The angle is mapped to a pair of endpoints on the unit square. The
 * gradient is built from those endpoints, scaled to the view's pixel size, only when the size is
 * known, and is installed as the paint's shader.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.edmodo.androidlibrary.R

class GradientColorTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mStartColor: Int = 0
    private var mEndColor: Int = 0
    private var mAngle: Int = 0
    /**
     * Endpoints as x0, y0, x1, y1 fractions of width and height; null leaves the text unshaded.
     */
    private var mAngleMatrix: IntArray? = null
    private var mStartPosition: Float = 0.toFloat()
    private var mEndPosition: Float = 1.0f

    /**
     * Only multiples of 45 are accepted, after folding into 0 to 359. With y growing downward, -45
     * becomes 315, giving (0,0) to (1,1), top-left to bottom-right. Other values such as 30 return
     * null.
     */
    private fun getAngleMatrix(angle: Int): IntArray? {
        var angle = angle
        angle %= 360
        if (angle < 0) {
            angle = 360 + angle
        }
        when (angle) {
            0 -> return intArrayOf(0, 0, 1, 0)
            45 -> return intArrayOf(0, 1, 1, 0)
            90 -> return intArrayOf(0, 1, 0, 0)
            135 -> return intArrayOf(1, 1, 0, 0)
            180 -> return intArrayOf(1, 0, 0, 0)
            225 -> return intArrayOf(1, 0, 0, 1)
            270 -> return intArrayOf(0, 0, 0, 1)
            315 -> return intArrayOf(0, 0, 1, 1)
        }
        return null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val angleMatrix = mAngleMatrix
        if (w > 0 && h > 0 && angleMatrix != null) {
            // With w=200, h=50 and angle 0, the gradient runs from (0,0) to (200,0). The repeated
            // colors keep the start color solid up to mStartPosition, blend until mEndPosition,
            // then hold the end color.
            val linearGradient = LinearGradient(
                    w * angleMatrix[0].toFloat(),
                    h * angleMatrix[1].toFloat(),
                    w * angleMatrix[2].toFloat(),
                    h * angleMatrix[3].toFloat(),
                    intArrayOf(mStartColor, mStartColor, mEndColor, mEndColor),
                    floatArrayOf(
                            0f,
                            mStartPosition,
                            mEndPosition,
                            1f),
                    Shader.TileMode.CLAMP)
            paint.shader = linearGradient
        }
    }

    init {
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.GradientColorTextView, defStyleAttr, 0)

        val n = a.length()
        // Only attributes present in XML are visited, so an unset color stays 0.
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            if (attr == R.styleable.GradientColorTextView_gradientStartColor) {
                mStartColor = a.getColor(attr, Color.BLACK)
            } else if (attr == R.styleable.GradientColorTextView_gradientEndColor) {
                mEndColor = a.getColor(attr, Color.WHITE)
            } else if (attr == R.styleable.GradientColorTextView_gradientAngle) {
                mAngle = a.getInteger(attr, 0)
                mAngleMatrix = getAngleMatrix(mAngle)
                // A shader takes its alpha from the paint color, and opaque black keeps the
                // gradient fully visible.
                setTextColor(Color.BLACK)
            } else if (attr == R.styleable.GradientColorTextView_gradientStartPosition) {
                // With base 1 a value of 25% reads as 0.25, on the same 0 to 1 scale as the
                // gradient stops.
                mStartPosition = a.getFraction(attr, 1, 1, 0f)
            } else if (attr == R.styleable.GradientColorTextView_gradientEndPosition) {
                mEndPosition = a.getFraction(attr, 1, 1, 1f)
            }
        }
        a.recycle()
    }
}
