/*
 * Wraps ActionHelper.scrollToStep as a suspend tour-step function of context and step, returning
 * its StepResult unchanged.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal val whatsNewScrollToStepStep: suspend (Context, TourStep) -> StepResult = { context, step ->
    ActionHelper.scrollToStep(context, step)
}
