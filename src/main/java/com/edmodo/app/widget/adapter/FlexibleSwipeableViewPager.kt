/*
 * Applies the same swipe switch as the plain pager, on an RTL-aware pager base. When
 * isSwipeEnabled is false, or the superclass throws IllegalArgumentException, touch and intercept
 * calls return false and the pager does not move by drag.
 */
package com.edmodo.app.widget.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.duolingo.open.rtlviewpager.RtlViewPager

class FlexibleSwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RtlViewPager(context, attrs) {
	@set:JvmName("setSwipeEnabledProp")
	var isSwipeEnabled = true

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

		// Returning false from onInterceptTouchEvent leaves the touch stream to the child views.
		return false
	}
}
