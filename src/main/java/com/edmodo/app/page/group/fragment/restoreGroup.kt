/*
 * Calls updateGroupStatus with false for the group and returns the group from the service; the
 * cast throws if the service is not a GroupsService.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService

private suspend fun restoreGroup(groupId: Long): Group {
    return (OneAPI.getService() as GroupsService).run {
        this.updateGroupStatus(groupId, false)
    }
}
