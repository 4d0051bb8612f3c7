/*
 * Reads a user's onboarding step and moves it forward or back. Every call passes its
 * OnboardingStatus through SaveOnboardingStatusToSession, which keeps
 * AppSession.isCurrentUserDisplayOnboarding in line with the latest response.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface OnboardingsService {

    class SaveOnboardingStatusToSession : After.InvokeAfter<OnboardingStatus> {
        override fun invoke(args: Array<out Any?>, result: OnboardingStatus?) {
            // A null result leaves the session flag unchanged.
            result?.apply {
                AppSession.isCurrentUserDisplayOnboarding = isDisplayOnboarding
            }
        }
    }

    @GET("/onboardings/{userId}")
    @After(SaveOnboardingStatusToSession::class)
    fun getCurrentStepByUserId(@Path userId: Long = AppSession.currentUserId): OnboardingStatus

    /**
     * Next and previous use the same PUT path, and only the body field sent, gotoNext or
     * gotoPrevious, tells the server which way to move.
     */
    @PUT("/onboardings/{userId}")
    @After(SaveOnboardingStatusToSession::class)
    fun gotoNextStep(@Path userId: Long = AppSession.currentUserId,
                     @BodyField gotoNext: Boolean = true): OnboardingStatus

    @PUT("/onboardings/{userId}")
    @After(SaveOnboardingStatusToSession::class)
    fun gotoPreviousStep(@Path userId: Long = AppSession.currentUserId,
                         @BodyField gotoPrevious: Boolean = true): OnboardingStatus
}
