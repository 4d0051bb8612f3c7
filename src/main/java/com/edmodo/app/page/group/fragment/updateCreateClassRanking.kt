/*
 * Looks up the current user's memberships in the group and takes the first one's id. It updates
 * that membership's ranking with 1 and true. If there is no data, list or id, nothing is sent.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService

private suspend fun updateCreateClassRanking(groupId: Long) {
    (OneAPI.getService() as GroupMembershipsService)
            .getUserGroupMemberships(AppSession.getCurrentUserId(), groupId)
            ?.data
            ?.getOrNull(0)
            ?.id
            ?.let { memberId ->
                OneAPI.getService().updateGroupMembershipRanking(memberId, 1, true)
            }
}
