/*
 * Reads and updates a user's onboarding checklist, with both calls keyed by the user id in the
 * path.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface OnboardingChecklistsService {
    @GET("/onboarding_checklists/{userId}")
    fun getOnboardingChecklistsByUserId(@Path userId: Long): OnboardingChecklists

    /**
     * Unlike the getter, userId defaults to AppSession.currentUserId, so a call passing only
     * collapsed updates the current session's user.
     */
    @PUT("/onboarding_checklists/{userId}")
    fun updateOnboardingChecklists(@Path userId: Long = AppSession.currentUserId,
                                   @BodyField collapsed: Boolean): OnboardingChecklists

}
