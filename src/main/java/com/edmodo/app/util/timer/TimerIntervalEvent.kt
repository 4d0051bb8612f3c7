/*
 * Carries one task's id and status to EventBus subscribers.
 */
package com.edmodo.app.util.timer

class TimerIntervalEvent(val taskId: String?, val status: TimerTaskStatus)
