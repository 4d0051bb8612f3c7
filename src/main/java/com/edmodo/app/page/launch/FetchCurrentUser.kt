/*
 * Fetches the User returned by getMe on OneAPI's service, cast to ProfilesService.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService

internal suspend fun fetchCurrentUser(): User = (OneAPI.service as ProfilesService).getMe()
