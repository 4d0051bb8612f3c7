/*
 * Fetches the current User through getMeWithoutSetSession, after casting the shared OneAPI service
 * to ProfilesService.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService

suspend fun fetchMeWithoutSetSession(): User =
        (OneAPI.service as ProfilesService).getMeWithoutSetSession()
