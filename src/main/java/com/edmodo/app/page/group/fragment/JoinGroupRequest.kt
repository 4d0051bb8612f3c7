/*
 * Suspending call that submits the stored group code to the join endpoint with the fixed type
 * "join_class" and returns its JoinResult, which may be null.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.model.network.OneAPI
import kotlinx.coroutines.CoroutineScope

class JoinGroupRequest(private val groupCode: String) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): JoinResult? =
        OneAPI.service.doJoinSchoolOrClass("join_class", groupCode)
}
