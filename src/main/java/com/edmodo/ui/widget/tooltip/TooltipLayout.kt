/*
 * Intercepts taps on a container that hosts a tooltip view and decides whether to dismiss the
 * tooltip. The decision depends on the tooltip's own flags and on whether the tap lands on it. A
 * down event first passes through onInterceptTouchEvent, which may claim the gesture according to
 * the tooltip's isNeedIntercept. The event then reaches onTouchEvent, which calls remove() on the
 * tooltip and on any overlay view and consumes the touch. Both methods use the same hit test, and
 * every other action goes to FrameLayout's default handling.
 */
package com.edmodo.ui.widget.tooltip

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.edmodo.ui.R
import com.edmodo.ui.widget.tooltip.EdmViewTooltip.EdmOverlay
import com.edmodo.ui.widget.tooltip.EdmViewTooltip.TooltipView

/**
 * Layout for intercept touch event and estimate if need to intercept this event, or it should pass
 * lower.
 */

internal class TooltipLayout : FrameLayout {

    constructor(context: Context) : super(context)

    /**
     * XML inflation uses this constructor, which also makes the layout focusable, including in
     * touch mode.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        val count = childCount
        // Only a down event is examined, and every later event of the gesture follows
        // FrameLayout's default path.
        if (action == MotionEvent.ACTION_DOWN) {
            if (count > 0) {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val childView = findViewById<View>(R.id.edmTooltipView) //get childView
                if (checkIfNeedToHandleEvent(childView, x, y)) {
                    // Returning true claims the whole gesture for this layout's onTouchEvent,
                    // while false lets the children receive it.
                    return if (childView is TooltipView) {
                        childView.isNeedIntercept
                    } else true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val count = childCount
        if (action == MotionEvent.ACTION_DOWN) {
            if (count > 0) {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val childView = findViewById<View>(R.id.edmTooltipView) //get childView
                if (checkIfNeedToHandleEvent(childView, x, y)) {
                    val view = childView as TooltipView
                    view.remove()
                    val edmOverlay = findViewById<View>(R.id.edmOverlay)
                    if (edmOverlay is EdmOverlay) {
                        edmOverlay.remove()
                    }
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Method check if need to handle ACTION_DOWN event - it means remove tooltip or do nothing.
     *
     * @param childView    tooltip
     * @param x            touch x
     * @param y            touch y
     * @return true if need to handle ACTION_DOWN event
     */
    private fun checkIfNeedToHandleEvent(childView: View?, x: Int, y: Int): Boolean {
        var result = false
        if (childView is TooltipView) {
            val restoreTooltip = childView.isClickToHide
            val moveout = childView.isCanceledOnTouchOutside
            val notOnTip = checkIfNotClickOnView(childView, x, y)
            // Example: with click-to-hide on and cancel-outside off, only a tap inside the tooltip
            // qualifies, and with both flags on, any tap does.
            if (restoreTooltip && moveout || restoreTooltip && !notOnTip || moveout && notOnTip) {
                result = true
            }
        }
        return result
    }

    /**
     * Method check if click is outside the View.
     *
     * @param childView tooltip
     * @param x         touch x
     * @param y         touch y
     * @return true if user click outside of View
     */
    private fun checkIfNotClickOnView(childView: View, x: Int, y: Int): Boolean {
        val rect = Rect()
        childView.getGlobalVisibleRect(rect)
        val offset = Point()
        getGlobalVisibleRect(Rect(), offset)
        rect.offset(-offset.x, -offset.y)
        // A point lying exactly on an edge counts as a tap on the tooltip.
        return rect.left > x || rect.right < x || rect.top > y || rect.bottom < y
    }
}
