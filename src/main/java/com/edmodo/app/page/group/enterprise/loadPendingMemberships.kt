/*
 * Requests pending memberships for this screen's group through an extension on the network
 * service, with both trailing arguments fixed at 1.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships

suspend fun EnterpriseGroupDetailActivity.loadPendingMemberships(): PageResult<GroupMembership> {
    return OneAPI.service.getPendingMemberships(groupId, 1, 1)
}
