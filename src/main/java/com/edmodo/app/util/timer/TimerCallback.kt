/*
 * Receives every status change of a timer task, with the task's id.
 */
package com.edmodo.app.util.timer

interface TimerCallback {
    fun exec(taskId: String?, status: TimerTaskStatus)
}
