/*
 * Sends the group code to the service's join call with the "join_class" type and returns its
 * result.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.model.network.OneAPI

private suspend fun requestJoinGroup(groupCode: String): JoinResult =
        OneAPI.getService().doJoinSchoolOrClass("join_class", groupCode)
