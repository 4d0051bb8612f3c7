/*
 * Wraps ActionHelper.openDrawLayout as a suspend tour-step function of context and step, returning
 * its StepResult unchanged.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal val whatsNewOpenDrawLayoutStep: suspend (Context, TourStep) -> StepResult = { context, step ->
    ActionHelper.openDrawLayout(context, step)
}
