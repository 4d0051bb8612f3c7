/*
 * Fetches the first page of this group's memberships, with at most seven entries.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun EnterpriseGroupDetailActivity.loadMemberships(): PageResult<GroupMembership> {
    return OneAPI.service.getGroupMemberships(
        page = 1,
        groupIds = groupId.toString(),
        perPage = 7
    )
}
