/*
 * Loads the first page of main group memberships for the "teacher" role, at most five of them.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getMainGroupMemberships

/**
 * Works like classesDef except for the role string; the cast throws if the service is not a
 * GroupMembershipsService.
 */
internal suspend fun groupsDef(): PageResult<GroupMembership> =
    (OneAPI.getService() as GroupMembershipsService).getMainGroupMemberships(
        1,
        "teacher",
        true,
        perPage = 5,
    )
