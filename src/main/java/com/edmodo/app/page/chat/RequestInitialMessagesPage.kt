/*
 * Loads the first message page for the room, the same call as the new-message check.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.network.OneAPI

internal suspend fun ChatFragment.requestInitialMessagesPage() =
    OneAPI.getService().getChatMessages(mRoomId)
