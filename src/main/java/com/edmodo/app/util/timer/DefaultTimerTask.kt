/*
 * Posts each timer status change to the default EventBus as a TimerIntervalEvent.
 */
package com.edmodo.app.util.timer

import android.os.SystemClock
import java.util.UUID

open class DefaultTimerTask(private val config: TimerTaskConfig) : TimerTask {

    private var countdownTimer: InnerHandlerTimer? = null

    // 0 created, 1 running, 2 ended, 3 paused, 4 stopped, 5 destroyed
    private var timerStatus: Int = 0
    /**
     * Elapsed-realtime mark of the last stop; zero means none recorded.
     */
    private var lastTimestamp: Long = 0

    /**
     * Generated on first read and kept, so TimerClock's map key and every event share one id.
     */
    override var taskId: String? = null
        get() {
            if (field == null) {
                field = UUID.randomUUID().toString()
            }
            return field
        }

    override fun createTimer() {
        timerStatus = 0
        sendTimer(TimerTaskStatus(config.initRemainTime, timerStatus))
    }

    override fun startTimer() {
        if (timerStatus != 1) {
            // Cancels pending ticks so a restart never schedules the runnable twice.
            countdownTimer?.stop()
            if (null == countdownTimer) {
                countdownTimer = InnerHandlerTimer(
                    totalTime = config.timeLimit,
                    interval = config.timeNotifyStep,
                    isReverse = config.isReverse,
                    callback = object : InnerHandlerTimer.InnerHandlerTimerCallback {
                        override fun onPreciseTimerTick(remainingTime: Long) {
                            runningTimer(remainingTime)
                        }

                        override fun onPreciseTimerFinished(remainingTime: Long) {
                            endTimer(remainingTime)
                            TimerClock.stop(taskId)
                        }
                    }
                )
            }
            // Must run before runningTimer, since it only applies while status is still stopped.
            recalculateTimerDiff()
            // Reports the value at once; the first inner tick comes only after one interval.
            runningTimer(countdownTimer?.remaining ?: 0)
            countdownTimer?.start()
        }
    }

    private fun runningTimer(remainingTime: Long) {
        timerStatus = 1
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    private fun endTimer(remainingTime: Long) {
        timerStatus = 2
        sendTimer(TimerTaskStatus(remainingTime, timerStatus))
    }

    override fun pauseTimer() {
        if (timerStatus != 3) {
            timerStatus = 3
            countdownTimer?.pause()
            sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0, timerStatus))
        }
    }

    override fun stopTimer() {
        if (timerStatus != 4) {
            recordLastTimeStamp()
            timerStatus = 4
            countdownTimer?.stop()
            sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0, timerStatus))
        }
    }

    override fun destroyTimer() {
        if (timerStatus != 5) {
            // Records the stop timestamp and sends a stopped status before the destroyed one.
            stopTimer()
            timerStatus = 5
            sendTimer(TimerTaskStatus(countdownTimer?.remaining ?: 0, timerStatus))
            countdownTimer = null
        }
    }

    override fun sendTimer(status: TimerTaskStatus) {
        config.callback.exec(taskId, status)
    }

    override fun obtainPersistenceData(): TimerPersistenceData {
        return TimerPersistenceData(
            taskId = taskId,
            totalTime = countdownTimer?.totalTime,
            remaining = countdownTimer?.remaining,
            interval = countdownTimer?.interval,
            status = timerStatus,
            isReverse = countdownTimer?.isReverse ?: true,
            lastTimestamp = SystemClock.elapsedRealtime(),
            keepTimerWhenStop = config.keepTimerWhenStop
        )
    }

    private fun recalculateTimerDiff() {
        // Example: stopped at 10,000 ms elapsed and restarted at 13,000 ms takes 3,000 ms off; the
        // mark is then reset.
        if (lastTimestamp > 0 && config.keepTimerWhenStop && timerStatus == 4) {
            val diff = SystemClock.elapsedRealtime() - lastTimestamp
            countdownTimer?.decreaseRemaining(diff)
            recordLastTimeStamp()
        }
    }

    private fun recordLastTimeStamp() {
        lastTimestamp = SystemClock.elapsedRealtime()
    }
}
