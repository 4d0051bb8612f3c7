/*
 * Suspending callable for the activity's pending group memberships; the group id is passed as is,
 * not as a string.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships

class RequestPendingMembershipListDef(val activity: EnterpriseGroupDetailActivity) {
    suspend operator fun invoke() = OneAPI.service.getPendingMemberships(activity.groupId, 1, 1)
}
