/*
 * Declares one PUT call that sends a user's region and country code to the location endpoint,
 * defaulting to the session user, a manual source and user confirmation.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Location
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface UserLocationsService {

    @PUT(url = "/user_locations/{userId}")
    fun updateUserLocation(
        @Path userId: Long = AppSession.currentUserId,
        @BodyField region: String,
        @BodyField(name = "country_code") countryId: String,
        @BodyField source: String = "manual",
        @BodyField userConfirmed: Boolean = true
    ): Location
}
