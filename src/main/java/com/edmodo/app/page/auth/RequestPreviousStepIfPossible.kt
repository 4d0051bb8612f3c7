/*
 * Forwards a back-navigation request to UserRegStepHelper and returns its answer.
 */
package com.edmodo.app.page.auth

import com.edmodo.app.page.auth.step.UserRegStepHelper

/**
 * Asks the registration flow to go back to the previous step; returns whether that is possible.
 */
internal suspend fun requestPreviousStepIfPossible(): Boolean {
    // Passes null as the helper's only argument.
    return UserRegStepHelper.requestPreviousStep(null)
}
