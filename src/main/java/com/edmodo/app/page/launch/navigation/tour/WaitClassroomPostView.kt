/*
 * Waits for the view tagged classroom_post under the activity's decor view and reports whether it
 * turned up.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

suspend fun waitClassroomPostView(context: Context, step: TourStep): StepResult {
    // The lookup starts from an activity window, so any other context ends the step with CANCEL.
    if (context !is Activity) {
        return StepResult.CANCEL
    }
    val view = ViewHelper.findAndWaitView(
        context.window.decorView,
        ViewDesc.TagDesc("classroom_post")
    )
    if (view == null) {
        // A failure is also stored on the step, while success leaves step.result untouched.
        step.result = StepResult.FAIL
        return StepResult.FAIL
    }
    return StepResult.SUCCESS
}
