/*
 * Archives a group through the groups service, then refreshes the owning fragment and toasts the
 * outcome. The status update runs inside withIO, and the fragment refreshes only after that update
 * returns, so a failed request never triggers a refresh. A NetworkError is caught, shown as a
 * toast and logged, and any other exception propagates to the caller's coroutine.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.CoroutineScope

class ArchiveGroupCoroutine(
    private val fragment: NewBaseGroupsFragment<*>,
    private val groupMembership: GroupMembership,
    private val groupId: Long,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // True marks the group archived, and UnarchiveGroupRequest sends false to this same
            // call.
            withIO { (OneAPI.service as GroupsService).updateGroupStatus(groupId, true) }
            fragment.refreshData()
            // orClassRes may swap in a class variant of the message. When the group is null, the
            // plain group string is used with a null name argument.
            ToastUtil.showLong(
                groupMembership.group?.orClassRes(R.string.group_successful_archived)
                    ?: R.string.group_successful_archived,
                groupMembership.group?.name,
            )
        } catch (e: NetworkError) {
            ToastUtil.showLong(
                groupMembership.group?.orClassRes(R.string.archive_group_error)
                    ?: R.string.archive_group_error,
                groupMembership.group?.name,
            )
            LogUtil.e(e) { "Failed to archive group." }
        }
    }
}
