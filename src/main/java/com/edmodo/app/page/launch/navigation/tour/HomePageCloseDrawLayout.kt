/*
 * Wraps ActionHelper.closeDrawLayout as a suspend tour-step action, so the tour can refer to it by
 * class.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal class HomePageCloseDrawLayout : suspend (Context, TourStep) -> StepResult {
    override suspend operator fun invoke(context: Context, step: TourStep) =
        ActionHelper.closeDrawLayout(context, step)
}
