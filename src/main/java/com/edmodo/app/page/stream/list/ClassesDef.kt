/*
 * Loads the first page of main group memberships for the "student" role, at most five of them.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getMainGroupMemberships

/**
 * The generic service is cast to GroupMembershipsService, so the cast throws if the service object
 * does not implement that interface.
 */
internal suspend fun classesDef(): PageResult<GroupMembership> = (OneAPI.getService() as GroupMembershipsService).getMainGroupMemberships(
    1,
    "student",
    true,
    perPage = 5,
)
