/*
 * Holds one draggable circle's position, press state, paint and two radii; EdmRangeBar moves it by
 * writing mX, and the press state picks which radius is drawn.
 */
package com.edmodo.ui.rangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes

import com.edmodo.ui.utils.dpiToPixels
import kotlin.math.abs

class Thumb(private val context: Context) {

    private val mPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private var mRadius: Float = 0f
    private var mRadiusPressed: Float = 0f
    var mX: Float = 0f
    private var mY: Float = 0f
    private var mIsPressed = false
    private var mDrawable: Drawable? = null
    private var mDrawablePressed: Drawable? = null

    /**
     * Images drawn centred on the thumb, sized to the radius, instead of the circle.
     */
    fun setDrawables(normal: Drawable?, pressed: Drawable?) {
        mDrawable = normal
        mDrawablePressed = pressed ?: normal
    }

    /**
     * Also resets mX to half the radius, a starting x that the range bar's setup later overwrites.
     */
    fun setRadius(radiusDP: Float) {
        mRadius = context.dpiToPixels(radiusDP)
        mX = mRadius / 2
    }

    fun setRadiusPressed(radiusDP: Float) {
        mRadiusPressed = context.dpiToPixels(radiusDP)
    }

    fun getRadius(): Float = mRadius

    fun getRadiusPressed(): Float = mRadiusPressed

    fun setColor(@ColorRes colorRes: Int) {
        mPaint.color = context.getColor(colorRes)
    }

    fun setY(y: Float) {
        mY = y
    }

    fun isPressed(): Boolean = mIsPressed

    fun press() {
        mIsPressed = true
    }

    fun release() {
        mIsPressed = false
    }

    /**
     * A square hit box using the unpressed radius; e.g. radius 10 at (50, 24) accepts x from 40 to
     * 60 and y from 14 to 34.
     */
    fun isInTargetZone(x: Float, y: Float): Boolean =
        abs(x - mX) <= mRadius && abs(y - mY) <= mRadius


    fun draw(canvas: Canvas) {
        val drawable = if (mIsPressed) mDrawablePressed else mDrawable
        if (drawable != null) {
            val radius = if (mIsPressed) mRadiusPressed else mRadius
            drawable.setBounds((mX - radius).toInt(), (mY - radius).toInt(), (mX + radius).toInt(), (mY + radius).toInt())
            drawable.draw(canvas)
            return
        }
        if (mIsPressed) {
            canvas.drawCircle(mX, mY, mRadiusPressed, mPaint)
        } else {
            canvas.drawCircle(mX, mY, mRadius, mPaint)
        }
    }
}
