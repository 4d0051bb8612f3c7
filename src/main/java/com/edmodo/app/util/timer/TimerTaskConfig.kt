/*
 * Bundles the settings for running one timer: direction, limit, notify step, stop behaviour,
 * callback and an optional lifecycle owner. callback is the only mutable property, so the listener
 * can be replaced after construction.
 */
package com.edmodo.app.util.timer

import androidx.lifecycle.LifecycleOwner

class TimerTaskConfig(
    /** Reverse or positive countdown */
    val isReverse: Boolean = true,
    /** Counter time config */
    val timeLimit: Long = 0L,
    /** Time interval to send monitoring */
    val timeNotifyStep: Long = 1000L,
    /** whether the timer keeps timing while stopped */
    val keepTimerWhenStop: Boolean = true,
    /** countdown event callback listener */
    var callback: TimerCallback = DefaultTimerCallback(),
    /** Lifecycle owner bound to the timer */
    val lifecycleOwner: LifecycleOwner? = null
) {

    /**
    * If it is a reverse timer, the initial value is set to the corresponding time config,
    * and if it is a timer, the initial value is set to 0
    */
    val initRemainTime: Long
        get() = if (isReverse) timeLimit else 0L
}
