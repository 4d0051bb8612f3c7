/*
 * Opens the chat for the compose screen, using the given room or else creating one on the IO
 * dispatcher for the fragment's current recipient ids. It then starts ChatActivity with that room
 * and the fragment's library attachment and finishes the screen. A NetworkError during creation
 * shows a toast and the error view, and the screen stays open; other exceptions propagate.
 */
package com.edmodo.app.page.chat

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend fun ComposeChatRoomFragment.startChatRoom(chatRoom: ChatRoom?) {
    var room = chatRoom
    if (room == null) {
        try {
            room = withIO {
                createChatRoomForRecipients(getRecipientIds())
            }
        } catch (e: NetworkError) {
            showCreateChatRoomError(e)
            showErrorView(e)
        }
    }

    // Creation returns a non-null room, so null here means the NetworkError branch ran and nothing
    // is launched.
    if (room != null) {
        ActivityUtil.startActivity(
                this,
                ChatActivity.createIntent(
                        chatRoom = room,
                        attachment = mLibraryAttachment
                )
        )
        finish()
    }
}

private fun showCreateChatRoomError(throwable: NetworkError) {
    // Only a 403 whose message contains one of the two block phrases gets a short block toast. Any
    // other status, message or null message gets the long generic toast.
    if (throwable.statusCode == 403) {
        when {
            throwable.message?.contains("You have been blocked") == true ->
                ToastUtil.showShort(R.string.chat_be_blocked)
            throwable.message?.contains("You have blocked the user") == true ->
                ToastUtil.showShort(R.string.chat_block)
            else -> ToastUtil.showLong(R.string.could_not_create_chat_room)
        }
    } else {
        ToastUtil.showLong(R.string.could_not_create_chat_room)
    }
}

internal suspend fun createChatRoomForRecipients(recipientIds: List<Long>): ChatRoom =
        OneAPI.getService<ChatRoomsService>().createChatRoom(recipientIds)
