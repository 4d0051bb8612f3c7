/*
 * Group look-ups the composer needs. checkGifGroups asks the server for each given group and keeps
 * those that allow GIF attachments, so the composer can tell whether to offer the GIF button when
 * its local copies of the groups say no. Blocking: call it off the main thread.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupsService

object GroupNetwork {
    fun checkGifGroups(groupIds: List<Long>): PageResult<Group> {
        val service = OneAPI.getService<GroupsService>()
        val gifGroups = groupIds.map { service.getGroupById(it) }.filter { it.isEnableGifAttachment }
        return PageResult(gifGroups, gifGroups.size, 1)
    }
}
