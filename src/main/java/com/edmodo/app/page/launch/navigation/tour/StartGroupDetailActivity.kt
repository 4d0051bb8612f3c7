/*
 * Opens the group detail screen for a tour step, using the group id carried in the parent step's
 * payload.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil

suspend fun startGroupDetailActivity(step: TourStep, context: Context): StepResult {
    LogUtil.d { "startGroupDetailActivity: $context" }

    val activity = ViewHelper.topActivity()
    // The screen is already on top, so the step succeeds without starting another activity.
    if (activity is GroupDetailActivity) {
        return StepResult.SUCCESS
    }

    val payload = step.parent?.payload
    // Only a Long payload counts: 42L gives group 42, while an Int 42 or a null payload becomes -1
    // and the step ends with CANCEL.
    val groupId = if (payload is Long) payload else -1L
    if (groupId < 0) {
        return StepResult.CANCEL
    }

    ActivityUtil.startActivity(
        activity, dispatchGroupClassDetailIntent(
            activity,
            "main_type_class",
            groupId
        )
    )
    return StepResult.SUCCESS
}
