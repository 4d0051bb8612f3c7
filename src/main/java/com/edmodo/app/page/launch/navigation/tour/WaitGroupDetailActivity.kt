/*
 * Checks once, without waiting, whether the top activity is a GroupDetailActivity and returns the
 * matching StepResult.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.library.core.LogUtil

suspend fun waitGroupDetailActivity(step: TourStep, context: Context): StepResult {
    LogUtil.d { "waitGroupDetailActivity: $context" }

    val activity = ViewHelper.topActivity()
    if (activity is GroupDetailActivity) {
        return StepResult.SUCCESS
    }
    // A miss is recorded on the step itself as well as returned to the caller.
    step.result = StepResult.FAIL
    return StepResult.FAIL
}
