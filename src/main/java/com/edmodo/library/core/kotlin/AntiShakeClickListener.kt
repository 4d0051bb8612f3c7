/*
 * Wraps a click callback so it runs only when timer.checkInterval() returns true, dropping taps
 * that arrive too quickly after an accepted one.
 */
package com.edmodo.library.core.kotlin

import android.view.View

/**
 * 防抖动的点击监听器.
 *
 * 当用户进行栏目双击等候，避免多次回调.
 *
 * @param listener 点击监听器.
 */
class AntiShakeClickListener(intervalMilliSeconds: Long, private val listener: (View) -> Unit) :
    View.OnClickListener {

    private val timer = IntervalTimer(intervalMilliSeconds)

    override fun onClick(v: View) {
        if (timer.checkInterval()) {
            listener.invoke(v)
        }
    }

}
