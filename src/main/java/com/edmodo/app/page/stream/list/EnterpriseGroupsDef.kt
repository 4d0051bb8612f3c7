/*
 * Loads the first five of the user's groups through the open groups service.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.OpenGroupsService

/**
 * Asks for page 1 with a limit of 5; the cast throws if the service is not an OpenGroupsService.
 */
internal suspend fun enterpriseGroupsDef(): PageResult<EnterpriseGroup> =
    (OneAPI.getService() as OpenGroupsService).getMyGroups(page = 1, perPage = 5)
