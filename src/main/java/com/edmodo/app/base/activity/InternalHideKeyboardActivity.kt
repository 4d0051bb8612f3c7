/*
 * Hides the soft keyboard when the user taps outside the focused EditText. Every touch is
 * dispatched first. An ACTION_DOWN outside the field then schedules a hide 200 ms later, which is
 * dropped if requestNotAutoHideKeyboard was called within 500 ms or if focus has moved.
 */
package com.edmodo.app.base.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class InternalHideKeyboardActivity : InternalEventDispatchActivity() {
    private var notAutoHideKeyboardTimeMillis: Long = 0L

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // An exception from normal dispatch is swallowed and reported as unhandled, and the hide
        // check still runs.
        val intercept = try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
        postHideRunnable(ev)
        return intercept
    }

    fun requestNotAutoHideKeyboard() {
        notAutoHideKeyboardTimeMillis = System.currentTimeMillis()
    }

    private fun postHideRunnable(ev: MotionEvent?) {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isEditTextAndTouchOutside(currentFocus, ev)) {
            if (shouldHideKeyboard()) {
                val view = currentFocus
                launchUI(this@InternalHideKeyboardActivity) {
                    delay(200)
                    // abs also covers a negative difference. For example, a request at 1000 ms and
                    // a tap at 1100 ms give a check near 1300 ms, a difference of 300, so the
                    // keyboard stays.
                    if (abs(System.currentTimeMillis() - notAutoHideKeyboardTimeMillis) > 500
                        && view == currentFocus
                    ) {
                        DeviceUtil.hideVirtualKeyboard(ActivityExtension.getActivity(this@InternalHideKeyboardActivity))
                    }
                }
            }
        }
    }

    private fun isEditTextAndTouchOutside(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val coordinates = intArrayOf(0, 0)
            v.getLocationInWindow(coordinates)
            val left = coordinates[0]
            val top = coordinates[1]
            val bottom = top + v.height
            val right = left + v.width
            val x = ev.x.roundToInt()
            val y = ev.y.roundToInt()
            // Edges count as inside, so a tap exactly on the border is not treated as outside.
            return !(left <= x && x <= right && top <= y && y <= bottom)
        }
        return false
    }

    open fun shouldHideKeyboard(): Boolean = true
}
