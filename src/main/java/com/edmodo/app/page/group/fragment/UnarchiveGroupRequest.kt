/*
 * Sends a status update with false for the stored group id, reversing ArchiveGroupCoroutine's
 * true, and returns the resulting Group, which may be null.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService
import kotlinx.coroutines.CoroutineScope

class UnarchiveGroupRequest(private val groupId: Long) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): Group? =
        (OneAPI.service as GroupsService).updateGroupStatus(groupId, false)
}
