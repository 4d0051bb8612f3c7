/*
 * Callback for a copy-class confirmation whose Boolean says whether co-teacher content is
 * imported. It launches a coroutine on the fragment, sends the clone request inside withIO, then
 * refreshes the fragment and toasts success. A NetworkError shows the handler's toast and is
 * logged.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class CopyClassCallback(
    private val groupMembership: GroupMembership?,
    private val fragment: NewBaseGroupsFragment<*>,
) : (Boolean) -> Unit {

    override fun invoke(isOptionChecked: Boolean) {
        // If the membership, its group or the group id is missing, nothing is sent and no
        // coroutine starts.
        val groupId = groupMembership?.group?.id ?: return
        fragment.launchUI {
            try {
                withIO {
                    // The flag is nested under "group", so true gives {group:
                    // {import_co_teachers_content: true}}.
                    val requestBody = mapOf("group" to mapOf("import_co_teachers_content" to isOptionChecked))
                    OneAPI.service.cloneGroup(groupId, requestBody)
                }
                fragment.refreshData()
                ToastUtil.showLong(R.string.class_successful_copied)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e { "Error copying group." }
            }
        }
    }
}
