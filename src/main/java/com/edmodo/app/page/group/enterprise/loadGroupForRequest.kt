/*
 * Fetches this screen's group by id, the same call that loadGroupForMemberChange makes.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI

suspend fun EnterpriseGroupDetailActivity.loadGroupForRequest() : Group {
    return OneAPI.service.getGroupById(groupId)
}
