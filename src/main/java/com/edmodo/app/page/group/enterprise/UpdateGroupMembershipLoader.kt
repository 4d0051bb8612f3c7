/*
 * Suspending callable that refreshes the activity's stored membership for the current user in its
 * group.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI

class UpdateGroupMembershipLoader(private val activity: EnterpriseGroupDetailActivity) {
    suspend operator fun invoke() {
        val result = OneAPI.service.getGroupMemberships(
            1,
            userId = AppSession.currentUserId,
            groupIds = activity.groupId.toString(),
            perPage = 1
        ) ?: return

        // A null response leaves the old value in place; empty or missing data clears it to null.
        activity.groupMembership = result.data?.getOrNull(0)
    }
}
