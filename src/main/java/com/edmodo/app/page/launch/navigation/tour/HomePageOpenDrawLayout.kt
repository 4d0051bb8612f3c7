/*
 * Wraps ActionHelper.openDrawLayout as a suspend tour-step action, passing the context and step
 * through unchanged.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal class HomePageOpenDrawLayout : suspend (Context, TourStep) -> StepResult {
    override suspend operator fun invoke(context: Context, step: TourStep) =
        ActionHelper.openDrawLayout(context, step)
}
