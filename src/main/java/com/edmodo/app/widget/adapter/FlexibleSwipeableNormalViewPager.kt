/*
 * ViewPager whose swiping can be turned off. While isSwipeEnabled is false, both touch handling
 * and interception report the event as unhandled, so pages change only from code. An
 * IllegalArgumentException from the pager's own touch handling is printed and treated the same
 * way.
 */
package com.edmodo.app.widget.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FlexibleSwipeableNormalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    @set:JvmName("setSwipeEnabledProp")
    var isSwipeEnabled: Boolean = true

    fun setSwipeEnabled(enabled: Boolean) {
        isSwipeEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.isSwipeEnabled) {
            // Swallow IllegalArgumentException thrown by the pager's touch handling.
            try {
                return super.onTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        // Reached when swiping is off or the superclass threw; returning false leaves the event to
        // other views.
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (this.isSwipeEnabled) {
            // Swallow IllegalArgumentException thrown by the pager's touch handling.
            try {
                return super.onInterceptTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
