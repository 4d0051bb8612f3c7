/*
 * Looks up the current user's memberships for one group and, if a first entry exists, updates that
 * membership's ranking. A null response, null data or an empty list ends quietly with no second
 * request.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import kotlinx.coroutines.CoroutineScope

class UpdateRankingCoroutine(
    private val groupId: Long,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val service = OneAPI.service as GroupMembershipsService
        service.getUserGroupMemberships(AppSession.getCurrentUserId(), groupId)
            ?.data
            ?.getOrNull(0)
            ?.let {
                // The membership id, not the group id, identifies the record, and only the first
                // membership returned is updated.
                OneAPI.service.updateGroupMembershipRanking(
                    it.id,
                    1,
                    true
                )
            }
    }
}
