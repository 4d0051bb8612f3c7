/*
 * Wraps ActionHelper.scrollToStep as a suspend tour-step action, passing the context and step
 * through and returning its StepResult.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal class HomePageScrollToStep : suspend (Context, TourStep) -> StepResult {
    override suspend operator fun invoke(context: Context, step: TourStep) =
        ActionHelper.scrollToStep(context, step)
}
