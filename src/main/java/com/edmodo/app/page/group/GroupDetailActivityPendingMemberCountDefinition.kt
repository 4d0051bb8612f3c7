/*
 * Queries the activity's group memberships in the pending_member state, asking for a single item
 * per page.
 */
package com.edmodo.app.page.group

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

private suspend fun GroupDetailActivity.fetchPendingMemberCount(): PageResult<GroupMembership> {
    // The group id is converted to a string for this call, while the other calls pass mGroupId as
    // is.
    return OneAPI.getService()
            .getGroupMemberships(
                    page = 1,
                    groupIds = mGroupId.toString(),
                    type = "pending_member",
                    perPage = 1
            )
}
