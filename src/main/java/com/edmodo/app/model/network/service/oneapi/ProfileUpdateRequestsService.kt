/*
 * A parent asking a teacher to fill in a section of the teacher's profile (e.g. "schedule"): find
 * an earlier request, and send one.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.profile.ProfileUpdate
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

interface ProfileUpdateRequestsService {

    @GET(url = "/profile_update_requests")
    fun getProfileUpdate(
        @Query profileId: Long,
        @Query requesterId: Long,
        @Query section: String
    ): PageResult<ProfileUpdate>

    @POST(url = "/profile_update_requests")
    fun requestProfileUpdate(
        @BodyField profileId: Long,
        @BodyField requesterId: Long,
        @BodyField section: String
    ): ProfileUpdate
}
