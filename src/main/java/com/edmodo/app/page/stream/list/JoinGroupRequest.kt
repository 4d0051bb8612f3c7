/*
 * Sends a join request for a group code and returns the service's nullable result.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.model.network.OneAPI

/**
 * The action string is always "join_class", whatever kind of code is given.
 */
internal suspend fun joinGroupRequest(groupCode: String): JoinResult? =
    OneAPI.getService().doJoinSchoolOrClass("join_class", groupCode)
