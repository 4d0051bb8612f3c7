/*
 * Fetches page 1 of "visible" chat rooms filtered by recipients, sending the ids as one
 * comma-joined string, so [3, 7] becomes "3,7".
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService

internal suspend fun requestRecipientChatRooms(recipientIds: List<Long>): PageResult<ChatRoom> =
        OneAPI.getService<ChatRoomsService>().getChatRooms(
                1,
                "visible",
                recipientIds = recipientIds.joinToString(",")
        )
