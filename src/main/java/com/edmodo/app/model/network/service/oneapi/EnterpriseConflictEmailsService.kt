/*
 * Activating an organization account whose email conflicts with a personal account: read the
 * onboarding the emailed payload stands for, and resolve the conflict by moving the personal
 * account to a new email with a new password.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface EnterpriseConflictEmailsService {

    @GET(url = "/enterprise_conflict_emails")
    fun getOrgInfoFromPayload(@Query payload: String?): OrgOnboarding

    @PUT(url = "/enterprise_conflict_emails/{onboardingId}")
    fun resolveConflict(
        @Path onboardingId: Long,
        @BodyField email: String,
        @BodyField password: String,
        @BodyField passwordConfirmation: String
    ): OrgOnboarding
}
