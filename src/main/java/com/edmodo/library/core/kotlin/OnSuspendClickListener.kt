/*
 * Click listener that runs a suspending callback in a coroutine and ignores further clicks until
 * that coroutine finishes.
 */
package com.edmodo.library.core.kotlin

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * 点击事件.
 */
internal class OnSuspendClickListener(
    private val lifecycleOwner: LifecycleOwner?, private val listener: suspend (View) -> Unit
) : View.OnClickListener {

    private var job: Job? = null

    override fun onClick(v: View) {
        // A non-null job means an earlier click is still running, so this click is dropped.
        if (job == null) {
            // The coroutine uses the lifecycle owner when one is given, otherwise the view.
            job = if (lifecycleOwner != null) lifecycleOwner.launchUI {
                try {
                    listener(v)
                } finally {
                    // Clearing in finally re-enables clicks even when the callback throws or is
                    // cancelled.
                    job = null
                }
            } else v.launchUI {
                try {
                    listener(v)
                } finally {
                    job = null
                }
            }
        }
    }

}
