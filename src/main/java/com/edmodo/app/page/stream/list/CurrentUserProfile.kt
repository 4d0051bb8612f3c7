/*
 * Loads the profile of the user in the current session.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService

/**
 * The cast throws if the service is not a ProfilesService.
 */
internal suspend fun currentUserProfile(): User =
    (OneAPI.getService() as ProfilesService).getUserProfile(AppSession.getCurrentUserId())
