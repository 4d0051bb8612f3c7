/*
 * A list row with a menu behind it: the first child is the row's content, the other children form
 * the menu, laid out in a row beyond the content's end edge. Dragging the content towards its
 * start reveals the menu; on release the row settles open or closed, whichever is nearer.
 */
package com.edmodo.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs

/**
 * Lays the first child across the padded width and puts the other visible children side by side
 * just past the outer end edge (right in LTR, left in RTL), so they are out of view until the
 * layout scrolls. Opening the menu is a horizontal scroll of this ViewGroup itself: scrollX moves
 * between 0 and openScrollX. onTouchEvent drags it with the finger, and an OverScroller animates
 * it, stepped by computeScroll each frame. onInterceptTouchEvent takes the gesture from the
 * children once it becomes a horizontal drag or while a settle is running.
 */
class EdmSwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        private const val SETTLE_DURATION = 250
    }

    private val scroller = OverScroller(context)
    /**
     * Horizontal movement must pass this many pixels before a drag starts, so taps and small
     * jitters still reach the children.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent; it is reset on each ACTION_DOWN in
     * intercept and on release.
     */
    private var isDragging = false

    private val isRtl: Boolean
        get() = layoutDirection == LAYOUT_DIRECTION_RTL

    /** Total width of the menu children. */
    private val menuWidth: Int
        get() = (1 until childCount).map { getChildAt(it) }
            .filter { it.visibility != GONE }
            .sumOf { it.measuredWidth }

    /** The scroll position at which the menu is fully shown. */
    private val openScrollX: Int
        get() = if (isRtl) -menuWidth else menuWidth

    /**
     * This is also true during a partial drag or a settle, not only when the menu is fully open.
     */
    val isMenuOpen: Boolean
        get() = scrollX != 0

    /**
     * Animated; the target comes from the menu children's current measured widths.
     */
    fun open() = settleTo(openScrollX)

    fun close() = settleTo(0)

    /**
     * Jumps closed without animating, as a recycled row must.
     */
    fun closeImmediately() {
        scroller.abortAnimation()
        // scrollTo takes effect at once, unlike settleTo, so a row that is bound again shows
        // closed straight away.
        scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no children, the layout measures as 0 resolved against the specs.
        val content = if (childCount > 0) getChildAt(0) else null
        if (content == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))
            return
        }
        // The content is measured first because its height sets the exact height of every menu
        // child.
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(content.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(content.measuredHeight + paddingTop + paddingBottom, heightMeasureSpec)
        // For example, content 48 px tall with 4 px top and bottom padding gives a 56 px row, and
        // each menu child is measured at exactly 48 px.
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams
            // Only a positive width is used as is; MATCH_PARENT, WRAP_CONTENT (both negative) and
            // 0 let the child take its natural width.
            val widthSpec = if (lp.width > 0) {
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            }
            child.measure(widthSpec, menuHeightSpec)
        }
        // The measured width covers only the content plus padding; the menu lies outside it.
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        val width = r - l
        val top = paddingTop
        val content = getChildAt(0)
        // The content always fills the row width minus padding, whatever its measured width.
        content.layout(paddingLeft, top, width - paddingRight, top + content.measuredHeight)
        // Menu children start at the view's outer edge. For example, at width 400 in LTR, two 80
        // px items sit at 400..480 and 480..560, menuWidth is 160, and scrollX 160 shows both.
        var x = if (isRtl) 0 else width
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (isRtl) {
                child.layout(x - child.measuredWidth, top, x, top + child.measuredHeight)
                x -= child.measuredWidth
            } else {
                child.layout(x, top, x + child.measuredWidth, top + child.measuredHeight)
                x += child.measuredWidth
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                isDragging = false
                // A touch during a settle stops it and takes the gesture at once, so the row can
                // be caught mid-animation.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                    isDragging = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // Only a mostly horizontal move past the slop counts, and only when there is a
                // menu; vertical moves are left to the parent list.
                if (abs(dx) > touchSlop && abs(dx) > abs(dy) && menuWidth > 0) {
                    isDragging = true
                    lastX = ev.x
                    // This keeps the parent, such as a scrolling list, from taking the rest of the
                    // gesture.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap on the content of an open row closes it instead of clicking the content.
                if (isMenuOpen && !isDragging && isOnContent(ev.x)) {
                    close()
                    // Intercepting the release sends the child a cancel instead, so no click fires
                    // on the content.
                    return true
                }
            }
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return isDragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                // Claiming DOWN keeps the gesture coming here when no child took it.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // dx is measured from the previous event, so each move scrolls by the finger's
                // latest step only.
                val dx = event.x - lastX
                if (!isDragging && abs(event.x - downX) > touchSlop) {
                    isDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (isDragging) {
                    // openScrollX is negative in RTL, so the range is written low to high either
                    // way: a 160 px menu gives 0..160 in LTR and -160..0 in RTL.
                    val range = if (isRtl) openScrollX..0 else 0..openScrollX
                    // A leftward move (dx < 0) raises scrollX in LTR. For example, scrollX 40 and
                    // dx -30 give 70, pulling the menu further in.
                    scrollTo((scrollX - dx.toInt()).coerceIn(range), 0)
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    // The row settles towards the nearer end: with a 160 px menu, |scrollX| 81
                    // opens and 80 closes.
                    if (abs(scrollX) > menuWidth / 2) open() else close()
                }
                isDragging = false
            }
        }
        // Every event is claimed, so the later moves of the gesture keep arriving here.
        return true
    }

    override fun computeScroll() {
        // Runs once per frame while the scroller is active; postInvalidateOnAnimation asks for the
        // next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    private fun isOnContent(x: Float): Boolean {
        // x is in view coordinates; the content occupies 0..width shifted by the scroll.
        val contentX = x + scrollX
        // For example, at width 400 and scrollX 160, a tap at x 300 maps to 460, which is past the
        // content, so it falls on the menu.
        return contentX >= 0 && contentX <= width
    }

    private fun settleTo(target: Int) {
        scroller.abortAnimation()
        // The scroll starts from the current scrollX, so a settle after a partial drag covers only
        // the remaining distance, in 250 ms.
        scroller.startScroll(scrollX, 0, target - scrollX, 0, SETTLE_DURATION)
        postInvalidateOnAnimation()
    }

    /**
     * Children added without their own params get match-parent width and wrap-content height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Params that fail this check are converted through generateLayoutParams(p) when a child is
     * added.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
