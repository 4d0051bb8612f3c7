/*
 * Wraps ActionHelper.startGroupDetailActivity as a callable object, so the action runs as a call
 * with a context and a step.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

internal class PrepareClassroomStepStartGroupDetailActivity(private val receiver: ActionHelper) {
    suspend operator fun invoke(context: Context, step: TourStep) = receiver.startGroupDetailActivity(context, step)
}
