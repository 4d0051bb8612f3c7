/*
 * Reports when the soft keyboard seems to open or close by watching global layout of the activity
 * content's first child. On each layout pass it compares the height of the window's visible
 * display frame with the root view's height. A listener fires only when that visible height has
 * changed. Callbacks start after registering and stop after unregistering, which detaches the same
 * listener instance.
 */
package com.edmodo.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class KeyboardStateObserver(
    activity: Activity?,
    private val childView: View? = (activity?.findViewById(android.R.id.content) as? FrameLayout)?.getChildAt(0)
) {
    private var keyboardShowListener: OnKeyboardShowListener? = null
    private var keyboardHideListener: OnKeyboardHideListener? = null

    /**
     * Starts at 0, so the first layout with a real visible height always fires a show or hide
     * callback.
     */
    private var previousUsableHeight = 0

    fun registerOnKeyboardVisibilityChangedListener(
        keyboardShowListener: OnKeyboardShowListener,
        keyboardHideListener: OnKeyboardHideListener
    ) {
        this.keyboardShowListener = keyboardShowListener
        this.keyboardHideListener = keyboardHideListener
        childView?.viewTreeObserver?.addOnGlobalLayoutListener(
            layoutListener
        )
    }

    fun unregisterOnKeyboardVisibilityChangedListener() {
        keyboardShowListener = null
        keyboardHideListener = null
        childView?.viewTreeObserver?.removeOnGlobalLayoutListener(
            layoutListener
        )
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        possiblyResizeChildOfContent()
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeight = computeUsableHeight()
        if (usableHeight != previousUsableHeight) {
            childView?.let {
                val heightDifference = it.rootView.height - usableHeight
                // A gap of more than a quarter of the root height counts as a keyboard. With a
                // root of 2000, a visible height of 1200 leaves 800 > 500 and reports show, while
                // 1950 leaves 50 and reports hide.
                if (heightDifference > it.rootView.height / 4) {
                    // keyboard shown
                    keyboardShowListener?.onKeyboardShow()
                } else {
                    // keyboard hidden
                    keyboardHideListener?.onKeyboardHide()
                }
                // This is only updated when the child view exists, which keeps repeated layouts at
                // the same height silent.
                previousUsableHeight = usableHeight
            }
        }
    }

    private fun computeUsableHeight(): Int {
        val visibleFrame = Rect()
        childView?.getWindowVisibleDisplayFrame(visibleFrame)
        // With no child view the rect stays empty and the height is 0, which matches the initial
        // value, so nothing is reported.
        return visibleFrame.bottom - visibleFrame.top
    }

    interface OnKeyboardShowListener {
        fun onKeyboardShow()
    }

    interface OnKeyboardHideListener {
        fun onKeyboardHide()
    }

    companion object {
        fun getKeyboardStateObserver(
            activity: Activity?
        ): KeyboardStateObserver {
            return KeyboardStateObserver(activity)
        }
    }
}
