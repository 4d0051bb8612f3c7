/*
 * Sends one group-memberships request through the shared OneAPI service for the signed-in user,
 * limited to the owner and co-teacher roles.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService

// Memberships of the current user in the given groups where the user is owner or co-teacher.
internal fun fetchGroupOwnerMemberships(groupIds: List<Long>): PageResult<GroupMembership> {
    // The ids are joined into one comma-separated string, so [12, 34] is sent as "12,34"; the cast
    // throws ClassCastException if the service lacks this interface.
    return (OneAPI.getService() as GroupMembershipsService).getGroupMemberships(
        1,
        AppSession.getCurrentUserId(),
        groupIds.joinToString(","),
        null,
        null,
        "owner,co_teacher"
    )
}
