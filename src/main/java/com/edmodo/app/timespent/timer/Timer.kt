/*
 * Stamps the monotonic elapsed-realtime clock on start and on stop, and reports the difference
 * between the two stamps.
 */
package com.edmodo.app.timespent.timer

import android.os.SystemClock

class Timer(private var startTime: Long = 0, private var endTime: Long = 0) : ITimer {
    override fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    /**
     * Call this after start; for example, stamps of 5000 and 12500 ms give a timeSpent of 7.
     */
    override fun stop() {
        endTime = SystemClock.elapsedRealtime()
    }

    // Elapsed time in whole seconds.
    override fun timeSpent(): Long = (endTime - startTime) / 1000
}
