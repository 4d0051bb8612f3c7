/*
 * One reported state of a timer task: the time left in milliseconds and the status code (0
 * created, 1 running, 2 ended, 3 paused, 4 stopped, 5 destroyed).
 */
package com.edmodo.app.util.timer

data class TimerTaskStatus(val timeRemaining: Long, val code: Int)
