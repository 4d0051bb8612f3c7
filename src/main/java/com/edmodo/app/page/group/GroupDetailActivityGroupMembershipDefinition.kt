/*
 * Fetches the current session user's memberships in the activity's group as one page of results.
 */
package com.edmodo.app.page.group

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

private suspend fun GroupDetailActivity.fetchGroupMemberships(): PageResult<GroupMembership> {
    // The user id comes from AppSession and the group id from the activity, so both must be set
    // first.
    return OneAPI.getService()
            .getUserGroupMemberships(
                    AppSession.getCurrentUserId(),
                    mGroupId
            )
}
