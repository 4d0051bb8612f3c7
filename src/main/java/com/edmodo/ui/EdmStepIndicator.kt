/*
 * Draws a horizontal row of numbered circles joined by thin bars, filling completed steps purple
 * and the rest grey. Counts come from XML attributes at construction and can be changed later
 * through setters that redraw. The height is pinned to one circle diameter, and onDraw spreads the
 * circles evenly across the measured width.
 */
package com.edmodo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.edmodo.ui.utils.dpiToPixels
import com.edmodo.ui.utils.spToPx

class EdmStepIndicator  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var mTotalSteps = 0
    /**
     * Circles whose index is below this value are purple, and 0 means none are.
     */
    private var mCurStep = 0 // [0, totalSteps]
    private var mYOffset = 0f
    private val mCircleDiameter = dpiToPixels(context, 34f)
    private val mCircleRadius = mCircleDiameter / 2
    private val mThickness = dpiToPixels(context, 1f)
    private val mWhite = AppCompatResources.getColorStateList(context, R.color.edm_white)?.defaultColor!!
    private val mPurple = AppCompatResources.getColorStateList(context, R.color.edm_vibrant_purple)?.defaultColor!!
    private val mGrey = AppCompatResources.getColorStateList(context, R.color.edm_grey)?.defaultColor!!

    /**
     * Computed once from the height at first draw, so later height changes do not move the row.
     */
    private val mY by lazy {
        height / 2f
    }

    private val mPaint: Paint by lazy {
        val paint = Paint()
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.isAntiAlias = true
        paint.textSize = spToPx(context, 16f)
        paint.textAlign = Paint.Align.CENTER
        paint
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EdmStepIndicator)
        mTotalSteps = array.getInt(R.styleable.EdmStepIndicator_total_steps, 0)
        if (mTotalSteps < 0) {
            mTotalSteps = 0
        }
        mCurStep = array.getInt(R.styleable.EdmStepIndicator_cur_step, 0)
        // An out-of-range value falls back to 0 here, the only place 0 is accepted, because the
        // setters require 1..total.
        if (mCurStep > mTotalSteps || mCurStep < 0) {
            mCurStep = 0
        }
        array.recycle()
    }

    fun setTotalSteps(totalSteps: Int) {
        if (totalSteps > 0) {
            mTotalSteps = totalSteps
            postInvalidate()
        }
    }

    fun setCurStep(curStep: Int) {
        if (curStep in 1..mTotalSteps) {
            mCurStep = curStep
            postInvalidate()
        }
    }

    fun setSteps(totalSteps: Int, curStep: Int) {
        if (totalSteps > 0 && curStep in 1..totalSteps) {
            mTotalSteps = totalSteps
            mCurStep = curStep
            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width from the parent's spec but forces the height to the circle diameter.
        setMeasuredDimension(measuredWidth, mCircleDiameter.toInt())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Avoids dividing by zero with a single circle, where no bar is drawn and distance is just
        // the leftover width.
        val steps = if (mTotalSteps - 1 == 0) 1 else mTotalSteps - 1
        // Example: width 300 px, diameter 34 px and 3 steps give (300 - 102) / 2 = 99 px gaps,
        // placing centres at 17, 150 and 283.
        val distance = (width - (mTotalSteps * mCircleDiameter)) / steps
        val totalSteps = mTotalSteps
        if (canvas != null) {
            for (i in 0 until totalSteps) {
                if (mCurStep - 1 >= i) {
                    mPaint.color = mPurple
                } else {
                    mPaint.color = mGrey
                }
                val x = (mCircleDiameter + distance) * i + mCircleRadius
                canvas.drawCircle(x, mY, mCircleRadius, mPaint)

                val pureX = x + mCircleRadius
                // A bar stays purple only when both circles it joins are done, so with mCurStep 2
                // only the bar after circle 0 is purple.
                if (mCurStep - 2 < i) {
                    mPaint.color = mGrey
                }
                if (i < mTotalSteps - 1) {
                    canvas.drawRect(pureX, mY - mThickness, pureX + distance, mY + mThickness, mPaint)
                }
                mPaint.color = mWhite
                val text = (i + 1).toString()
                if (mYOffset == 0f) {
                    // A quarter of the font height, cached on first draw, lowers the baseline so
                    // the digits sit roughly centred in the circle.
                    mYOffset = (mPaint.fontMetrics.descent - mPaint.fontMetrics.ascent)/4
                }
                canvas.drawText(text, x, mY + mYOffset, mPaint)
            }
        }
    }

}
