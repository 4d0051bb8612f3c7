/*
 * Fetches the latest page of messages for the fragment's current room.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.network.OneAPI

internal suspend fun ChatFragment.checkForNewMessagesPage() =
    OneAPI.getService().getChatMessages(mRoomId)
