/*
 * Custom view that lets the user pick a sub-range of evenly spaced ticks with two thumbs over a
 * bar. Touch events press, move and release the Thumb objects, Bar turns their x positions into
 * tick indices, and the listener hears whenever either index changes. Tapping away from a thumb
 * moves the nearer thumb there with a short animation, and the index check for that path runs when
 * the animation ends. setup must be called first, since it sizes the thumbs and bar and sets the
 * tick count.
 */
package com.edmodo.ui.rangebar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class EdmRangeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val mLeftThumb: Thumb = Thumb(context)
    private val mRightThumb: Thumb = Thumb(context)
    private val mBar: Bar = Bar(context)
    private val mConnectingLine: ConnectingLine = ConnectingLine(context)
    /**
     * Start value for the release animation: the last dragged x, or the thumb's old x when a tap
     * moves it.
     */
    private var mStartX: Float = 0f
    private val mAnimator = ValueAnimator().apply {
        duration = 200
        addListener(
            object : AnimatorListenerAdapter() {
                // Indices are recomputed only after the thumb settles, so a tap fires the listener
                // once, and only if an index changed.
                override fun onAnimationEnd(animation: Animator) {
                    val leftIndex = mBar.getNearestTickIndex(mLeftThumb.mX)
                    val rightIndex = mBar.getNearestTickIndex(mRightThumb.mX)
                    if (leftIndex != mLeftIndex || rightIndex != mRightIndex) {
                        mLeftIndex = leftIndex
                        mRightIndex = rightIndex
                        mListener?.onIndexChange(this@EdmRangeBar, mLeftIndex, mRightIndex)
                    }
                }
            }
        )
    }
    private var mTickCount: Int = 0
    private var mLeftIndex: Int = 0
    private var mRightIndex: Int = 0

    private var mListener: OnRangeBarChangeListener? = null

    val leftIndex: Int
        get() = mLeftIndex

    val rightIndex: Int
        get() = mRightIndex

    interface OnRangeBarChangeListener {
        fun onIndexChange(rangeBar: EdmRangeBar, leftIndex: Int, rightIndex: Int)
    }

    /**
     * Centres the thumbs, bar and line vertically; e.g. a height of 48 puts them at y 24.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val y = h / 2f
        mLeftThumb.setY(y)
        mRightThumb.setY(y)
        mBar.setY(y)
        mConnectingLine.setY(y)
    }

    /**
     * The height spec is ignored: height is the pressed radius truncated to whole pixels, then
     * doubled, so 12.7 px gives 24.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = mLeftThumb.getRadiusPressed().toInt() * 2
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBar.draw(canvas)
        mConnectingLine.draw(canvas, mLeftThumb.mX, mRightThumb.mX)
        mLeftThumb.draw(canvas)
        mRightThumb.draw(canvas)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown(ev.x, ev.y)
                true
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMove(ev.x)
                // Stops a scrolling parent from taking over the gesture once a drag has begun.
                parent.requestDisallowInterceptTouchEvent(true)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onActionUp(ev.x)
                true
            }
            else -> false
        }
    }

    private fun pressThumb(thumb: Thumb) {
        thumb.press()
        invalidate()
    }

    /**
     * Snaps the thumb to its nearest tick. A dragged thumb jumps there at once; a tapped thumb is
     * animated from mStartX to the snapped x, and because one animator is shared, its old update
     * listener is removed first.
     */
    private fun releaseThumb(thumb: Thumb) {
        thumb.mX = mBar.getNearestTickCoordinate(thumb)
        if (thumb.isPressed()) {
            thumb.release()
            invalidate()
        } else {
            mAnimator.apply {
                setFloatValues(mStartX, thumb.mX)
                removeAllUpdateListeners()
                addUpdateListener {
                    thumb.mX = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
    }

    private fun moveLeftThumb(x: Float) {
        // Accepts x only if its tick stays left of the right thumb's index or the move is
        // leftward, and only while x is more than the pressed radius from the left edge.
        if ((mBar.getNearestTickIndex(x) < mRightIndex || x < mLeftThumb.mX) && x > mLeftThumb.getRadiusPressed()) {
            mLeftThumb.mX = x
            mStartX = x
            invalidate()
        }
    }

    private fun moveRightThumb(x: Float) {
        // Mirror of moveLeftThumb: the tick must stay right of the left index or the move be
        // rightward, and x must stay a pressed radius inside the right edge.
        if ((mBar.getNearestTickIndex(x) > mLeftIndex || x > mRightThumb.mX) && x < (width - mRightThumb.getRadiusPressed())) {
            mRightThumb.mX = x
            mStartX = x
            invalidate()
        }
    }

    /**
     * Only one thumb is pressed per gesture; where the hit zones overlap, the left thumb wins.
     */
    private fun onActionDown(x: Float, y: Float) {
        when {
            !mLeftThumb.isPressed() && mLeftThumb.isInTargetZone(x, y) -> {
                pressThumb(mLeftThumb)
            }
            !mRightThumb.isPressed() && mRightThumb.isInTargetZone(x, y) -> pressThumb(mRightThumb)
        }
    }

    private fun onActionUp(x: Float) {
        when {
            mLeftThumb.isPressed() -> {
                releaseThumb(mLeftThumb)
            }
            mRightThumb.isPressed() -> {
                releaseThumb(mRightThumb)
            }
            else -> {
                // Neither thumb was grabbed, so the nearer thumb jumps to the tap; e.g. thumbs at
                // 100 and 400 with a tap at 300 give distances 200 and 100, so the right thumb
                // moves and animates from 400.
                if (abs(mLeftThumb.mX - x) < abs(mRightThumb.mX - x)) {
                    mStartX = mLeftThumb.mX
                    mLeftThumb.mX = x
                    releaseThumb(mLeftThumb)
                } else {
                    mStartX = mRightThumb.mX
                    mRightThumb.mX = x
                    releaseThumb(mRightThumb)
                }
            }
        }
    }

    private fun onActionMove(x: Float) {
        if (mLeftThumb.isPressed()) {
            moveLeftThumb(x)
        } else if (mRightThumb.isPressed()) {
            moveRightThumb(x)
        }

        // Indices are read from the thumb positions after every move, so the listener fires each
        // time a thumb crosses a tick during the drag, not only on release.
        val updatedLeftIndex = mBar.getNearestTickIndex(mLeftThumb.mX)
        val updatedRightIndex = mBar.getNearestTickIndex(mRightThumb.mX)
        if (updatedLeftIndex != mLeftIndex || updatedRightIndex != mRightIndex) {
            mLeftIndex = updatedLeftIndex
            mRightIndex = updatedRightIndex
            mListener?.onIndexChange(this, mLeftIndex, mRightIndex)
        }
    }

    /**
     * A tickCount below 2 throws from inside the posted block when it runs, not from this call,
     * and leaves the thumbs and bar partly configured.
     */
    fun setup(
        radiusDP: Float,
        radiusPressedDP: Float,
        @ColorRes thumbColor: Int,
        lineStrokeWidthDP: Float,
        @ColorRes lineColor: Int,
        barStrokeWidthDP: Float,
        @ColorRes barColor: Int,
        tickCount: Int
    ) {
        // post this to make sure width is set correctly
        post {
            mLeftThumb.apply {
                setColor(thumbColor)
                setRadius(radiusDP)
                setRadiusPressed(radiusPressedDP)
            }

            mRightThumb.apply {
                setColor(thumbColor)
                setRadius(radiusDP)
                setRadiusPressed(radiusPressedDP)
            }

            mConnectingLine.apply {
                setColor(lineColor)
                setLineStrokeWidth(lineStrokeWidthDP)
            }

            mBar.apply {
                setBarStrokeWidth(barStrokeWidthDP)
                setColor(barColor)
                // Reads the thumb radii, so the thumbs must be configured before the bar.
                setLength(mLeftThumb.getRadiusPressed(), width - mRightThumb.getRadiusPressed(), mLeftThumb.getRadius())

                if (tickCount > 1)
                    setTickCount(tickCount)
                else
                    throw IllegalArgumentException("tickCount less than 2; invalid tickCount.")
            }

            mTickCount = tickCount
            mLeftIndex = 0
            mRightIndex = tickCount - 1

            setThumbX()
            requestLayout()
        }
    }

    private fun setThumbX() {
        // Maps an index to a fraction of the bar span plus the pressed radius, then clamps
        // inside the edges; with width 500, radius 20 and 5 ticks, index 4 gives 480.
        mLeftThumb.mX = (mLeftIndex / (mTickCount - 1f)) * (width - mLeftThumb.getRadiusPressed() - mRightThumb.getRadiusPressed()) + mLeftThumb.getRadiusPressed()
        mLeftThumb.mX = max(mLeftThumb.mX, mLeftThumb.getRadiusPressed())

        mRightThumb.mX = (mRightIndex / (mTickCount - 1f)) * (width - mLeftThumb.getRadiusPressed() - mRightThumb.getRadiusPressed()) + mLeftThumb.getRadiusPressed()
        mRightThumb.mX = min(mRightThumb.mX, width - mRightThumb.getRadiusPressed())

        invalidate()
    }

    /**
     * Rejects indices outside the range or with right below left, then always notifies the
     * listener, even if nothing changed, before moving the thumbs.
     */
    fun setThumbIndices(leftIndex: Int, rightIndex: Int) {
        // post this to make sure width is set correctly
        post {
            if (indexOutOfRange(leftIndex, rightIndex))
                throw IllegalArgumentException("A thumb index is out of bounds. Check that it is between 0 and mTickCount - 1")
            mLeftIndex = leftIndex
            mRightIndex = rightIndex
            mListener?.onIndexChange(this, mLeftIndex, mRightIndex)
            setThumbX()
        }
    }

    fun setListener(listener: OnRangeBarChangeListener) {
        mListener = listener
        // The new listener is called at once with the current indices.
        listener.onIndexChange(this, mLeftIndex, mRightIndex)
    }

    /**
     * Replaces the listener without calling it, unlike setListener.
     */
    protected fun replaceListener(listener: OnRangeBarChangeListener?) {
        mListener = listener
    }

    /**
     * Draws both thumbs with these drawables instead of circles; null goes back to circles.
     */
    protected fun applyThumbDrawables(normal: Drawable?, pressed: Drawable?) {
        mLeftThumb.setDrawables(normal, pressed)
        mRightThumb.setDrawables(normal, pressed)
        invalidate()
    }

    /**
     * Draws a tick mark of this height in pixels at every index; 0 draws none.
     */
    protected fun applyTickHeight(tickHeightPx: Float) {
        mBar.setTickHeight(tickHeightPx)
        invalidate()
    }

    /**
     * Requires 0 <= left < right < tickCount, so equal indices count as out of range.
     */
    private fun indexOutOfRange(leftIndex: Int, rightIndex: Int): Boolean {
        return (leftIndex < 0
                || leftIndex >= mTickCount
                || rightIndex < leftIndex
                || rightIndex >= mTickCount)
    }
}
