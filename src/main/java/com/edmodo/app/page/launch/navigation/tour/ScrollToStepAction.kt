/*
 * Before a tour step is shown, scrolls the nearest scrollable ancestor of the step's target view
 * so that the target becomes visible. Each lookup goes through ViewHelper. If the target or a
 * scrolled parent is not found, nothing scrolls and the result is still SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.SUCCESS
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

class ScrollToStepAction(
        private val context: Context,
        private val step: TourStep,
) {
    suspend operator fun invoke(): StepResult {
        if (context is Activity) {
            context.window.decorView.apply {
                // The search starts at the window's decor view, so any view in the activity's
                // window can match step.desc.
                ViewHelper.findView(this, step.desc)?.let { view ->
                    ViewHelper.findScrolledParent(view)?.let { scrolledParent ->
                        ViewHelper.scrollToViewVisible(scrolledParent, view)
                    }
                }
            }
        }
        return SUCCESS
    }
}
