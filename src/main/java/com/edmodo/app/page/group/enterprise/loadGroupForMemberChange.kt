/*
 * Fetches this screen's group by id so that member changes can be shown.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI

suspend fun EnterpriseGroupDetailActivity.loadGroupForMemberChange(): Group {
    return OneAPI.service.getGroupById(groupId)
}
