/*
 * Lets an action through at most once per interval: checkInterval returns true for the first call
 * and then only once the interval has passed since the last call that returned true.
 */
package com.edmodo.library.core.kotlin

import android.os.SystemClock

class IntervalTimer(private val intervalMilliSeconds: Long = DEFAULT_INTERVAL) {
    private var lastPassedAt: Long? = null

    @Synchronized
    fun checkInterval(interval: Long = intervalMilliSeconds): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastPassedAt
        if (last == null || now - last >= interval) {
            lastPassedAt = now
            return true
        }
        return false
    }

    companion object {
        const val DEFAULT_INTERVAL = 500L
    }
}
