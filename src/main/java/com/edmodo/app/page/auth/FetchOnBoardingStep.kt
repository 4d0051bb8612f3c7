/*
 * Hands the current onboarding step to UserRegStepHelper and suspends until it returns the next
 * one.
 */
package com.edmodo.app.page.auth

import com.edmodo.app.page.auth.step.UserRegStepHelper

/**
 * Gets the onboarding step that follows [currentStep].
 */
internal suspend fun fetchOnBoardingStep(currentStep: String?): String {
    // A null current step is passed on unchanged.
    return UserRegStepHelper.getNextOnboardingStep(currentStep)
}
