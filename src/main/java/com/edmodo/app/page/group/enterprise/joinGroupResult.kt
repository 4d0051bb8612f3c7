/*
 * Joins a class by access code through the network service and returns its JoinResult.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.model.network.OneAPI

suspend fun EnterpriseGroupDetailActivity.joinGroupResult(accessCode: String): JoinResult {
    return OneAPI.service.doJoinSchoolOrClass("join_class", accessCode)
}
