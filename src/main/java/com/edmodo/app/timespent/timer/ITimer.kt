/*
 * Contract for timers that are started, stopped, then asked for elapsed time.
 */
package com.edmodo.app.timespent.timer

interface ITimer {
    fun start()
    fun stop()
    fun timeSpent(): Long
}
