/*
 * Callable that fetches the current user's membership in the activity's group, asking for one
 * result per page.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI

class RequestMembershipDef(val activity: EnterpriseGroupDetailActivity) {
    operator fun invoke() = OneAPI.service.getGroupMemberships(
        1,
      userId = AppSession.currentUserId,
        groupIds = activity.groupId.toString(),
        perPage = 1
    )
}
