/*
 * Sends an unsent chat message through the OneAPI chat messages service and returns the message
 * the service sends back.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatMessagesService
import com.edmodo.app.model.network.service.oneapi.createChatMessage

internal suspend fun ChatFragment.sendMessageResponse(unsentMessage: ChatMessage): ChatMessage? {
    return OneAPI.getService<ChatMessagesService>().createChatMessage(unsentMessage)
}
