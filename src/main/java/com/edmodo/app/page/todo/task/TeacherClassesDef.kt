/*
 * Fetches one page of group memberships by casting the shared OneAPI service to
 * GroupMembershipsService.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService

internal suspend fun teacherClassesDef(): PageResult<GroupMembership> {
    // A failed cast throws ClassCastException.
    return (OneAPI.getService() as GroupMembershipsService)
            .getGroupMemberships(1)
}
