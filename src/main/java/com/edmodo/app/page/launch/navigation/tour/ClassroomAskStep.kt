/*
 * Turns the receiver's askTourClassroom into an invocable step action. It calls the method inside
 * with(receiver) and returns its StepResult unchanged.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep

class ClassroomAskStep(private val receiver: ActionHelper) {
    suspend operator fun invoke(context: Context, step: TourStep): StepResult = with(receiver) {
        askTourClassroom(context, step)
    }
}
