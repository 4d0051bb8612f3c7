/*
 * Suspends for a given delay on the activity's decor view before a tour step goes on.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun waitAnimationDelay(activity: Activity, delayInMillis: Long): StepResult {
    return suspendCancellableCoroutine {
        // A finishing activity ends the step at once with CANCEL, and nothing is posted.
        if (activity.isFinishing) {
            ActionHelper.resumeOrIgnore(it, StepResult.CANCEL)
        } else {
            val decorView = activity.window.decorView
            // postOnAnimationDelayed runs on an animation frame after the delay, so a delay of 300
            // resumes with SUCCESS no sooner than about 300 ms later.
            decorView.postOnAnimationDelayed({ ActionHelper.resumeOrIgnore(it, StepResult.SUCCESS) }, delayInMillis)
        }
    }
}
