/*
 * Deletes the given group membership by id inside withIO, then refreshes the fragment and shows a
 * short success toast. A NetworkError from the delete or from the refresh skips the success path
 * and shows a short error toast instead.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.CoroutineScope

class WithdrawGroupCoroutine(
    private val fragment: NewBaseGroupsFragment<*>,
    private val groupMembership: GroupMembership,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            withIO { OneAPI.service.deleteGroupMembershipsById(groupMembership.id) }
            fragment.refreshData()
            ToastUtil.showShort(R.string.class_successful_withdrew)
        } catch (e: NetworkError) {
            // Unlike archiving, no group name is formatted in and nothing is logged. A null group
            // falls back to the plain string.
            ToastUtil.showShort(
                groupMembership.group?.orClassRes(R.string.withdraw_group_error)
                    ?: R.string.withdraw_group_error
            )
        }
    }
}
