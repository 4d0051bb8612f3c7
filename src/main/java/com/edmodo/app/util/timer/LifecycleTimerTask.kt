/*
 * Binds a timer task to a lifecycle owner held weakly, so the task does not keep the owner alive.
 * Creating the timer adds an observer that starts the task through TimerClock on resume, stops it
 * on stop, and on destroy unregisters itself and destroys the task.
 */
package com.edmodo.app.util.timer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class LifecycleTimerTask(config: TimerTaskConfig) : DefaultTimerTask(config) {
    private val lifecycleOwnerHolder: WeakReference<LifecycleOwner>? =
        config.lifecycleOwner?.let { WeakReference(it) }

    override fun createTimer() {
        super.createTimer()
        // A cleared owner means no observer is added.
        lifecycleOwnerHolder?.get()?.run {
            lifecycle?.addObserver(LifecycleRunnableObserver(lifecycle))
        }
    }

    /**
     * Event callback for lifecycle management
     */
    private inner class LifecycleRunnableObserver(private val lifecycle: Lifecycle?) :
        DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            TimerClock.start(taskId)
        }

        override fun onStop(owner: LifecycleOwner) {
            TimerClock.stop(taskId)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            lifecycle?.removeObserver(this)
            TimerClock.destroy(taskId)
        }
    }
}
