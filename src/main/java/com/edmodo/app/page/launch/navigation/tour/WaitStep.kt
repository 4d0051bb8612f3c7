/*
 * Runs a tour step as ActionHelper.waitAnimationDelay with 500, or returns StepResult.CANCEL when
 * the context is not an Activity.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult

internal suspend fun waitStep(context: Context): StepResult {
    if (context !is Activity) {
        return StepResult.CANCEL
    }
    return ActionHelper.waitAnimationDelay(context, 500)
}
