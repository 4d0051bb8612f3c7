/*
 * Counts a total time down in fixed steps on the main looper, exposing time left, or elapsed time
 * when isReverse is false. Each run subtracts one interval, then reports a tick and reschedules
 * itself, or stops and reports a last tick plus finish. start, pause and stop only post or remove
 * the runnable, so progress survives a pause.
 */
package com.edmodo.app.util.timer

import android.os.Handler
import android.os.Looper

class InnerHandlerTimer(
    val totalTime: Long,
    val interval: Long,
    val isReverse: Boolean = true,
    val callback: InnerHandlerTimerCallback,
) {
    private var internalRemaining: Long = totalTime
    /**
     * Example: totalTime 60,000 with 45,000 left gives 45,000 reversed and 15,000 counting up.
     */
    val remaining: Long get() = if (isReverse) internalRemaining else (totalTime - internalRemaining)

    private val handler = Handler(Looper.getMainLooper())

    private val runnable = object : Runnable {
        override fun run() {
            calculateRemainTime()
            val hasRemainingTime: Boolean = hasRemain()

            if (hasRemainingTime) {
                Handler(Looper.getMainLooper()).post {
                    callback.onPreciseTimerTick(remaining)
                }
                handler.postDelayed(this, interval)
            } else {
                stop()
                Handler(Looper.getMainLooper()).post {
                    callback.onPreciseTimerTick(remaining)
                    callback.onPreciseTimerFinished(remaining)
                }
            }
        }
    }

    private fun calculateRemainTime() {
        // Can pass below zero: 1,000 in steps of 300 ends at -200.
        internalRemaining -= interval
    }

    private fun hasRemain(): Boolean = internalRemaining > 0

    fun start() {
        // A non-positive time or step, or nothing left, finishes at once.
        if (totalTime > 0 && interval > 0 && hasRemain()) {
            handler.postDelayed(runnable, interval)
        } else {
            callback.onPreciseTimerFinished(remaining)
        }
    }

    fun pause() {
        if (totalTime <= 0 || interval <= 0) {
            callback.onPreciseTimerFinished(remaining)
        }
        handler.removeCallbacks(runnable)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }

    fun decreaseRemaining(value: Long) {
        internalRemaining -= value
    }

    //region Class
    interface InnerHandlerTimerCallback {
        fun onPreciseTimerTick(remainingTime: Long)
        fun onPreciseTimerFinished(remainingTime: Long)
    }
    //endregion Class
}
