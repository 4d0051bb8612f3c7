/*
 * Callable that requests the activity's group memberships seven per page, passing no user filter.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI

class RequestMembershipListDef(val activity: EnterpriseGroupDetailActivity) {
    operator fun invoke() = OneAPI.service.getGroupMemberships(1, groupIds = activity.groupId.toString(), perPage = 7)
}
