/*
 * Joins a group by its code through the shared OneAPI service and returns the new membership.
 */
package com.edmodo.app.page.auth

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService

internal suspend fun joinGroupByCode(groupCode: String): GroupMembership {
    // The cast runs before the join call, so a mismatched service fails with ClassCastException
    // before any request is made.
    return (OneAPI.getService() as GroupMembershipsService).joinGroupByCode(groupCode)
}
