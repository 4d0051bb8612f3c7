/*
 * Requests messages for the room, passing mMaxId so the page differs from the initial request.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.network.OneAPI

internal suspend fun ChatFragment.requestMoreMessagesPage() =
    OneAPI.getService().getChatMessages(mRoomId, mMaxId)
