/*
 * Declares a timer's lifecycle steps, its status reporting, and its snapshot into
 * TimerPersistenceData.
 */
package com.edmodo.app.util.timer

interface TimerTask {

    var taskId: String?

    fun createTimer()

    fun startTimer()

    fun pauseTimer()

    fun stopTimer()

    fun destroyTimer()

    fun sendTimer(status: TimerTaskStatus)

    fun obtainPersistenceData(): TimerPersistenceData
}
