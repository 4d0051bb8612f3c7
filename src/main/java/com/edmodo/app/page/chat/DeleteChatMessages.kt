/*
 * Deletes selected chat messages optimistically: unsent ones leave the adapter at once, and sent
 * ones get state 301 while their server deletions run concurrently. Results are awaited in list
 * order. Each success removes the message, and each network failure sets state 300. One summary
 * toast then reports the whole batch.
 */
package com.edmodo.app.page.chat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO

internal suspend fun ChatFragment.deleteChatMessages(
    selectedMessages: List<ChatMessage>
) {
    // Counted before unsent messages are filtered out, so 2 unsent plus 3 sent gives a toast count
    // of 5.
    val numberOfMessages = selectedMessages.size

    // Optimistic remove as soon as possible
    selectedMessages.forEach {
        if (it.isUnsentMessage) {
            mChatAdapter.remove(it)
        } else {
            mChatAdapter.setMessageState(it, 301)
        }
    }

    // Asynchronously call delete for each message
    val deletions = selectedMessages
        .filterNot { it.isUnsentMessage }
        .map { Pair(it, asyncIO { OneAPI.getService().deleteChatMessageById(it.id) }) }

    exitMessageSelection()

    var error = false

    // Handle individual results in order
    deletions.forEach {
        try {
            it.second.await()

            // Handle removal after it is deleted from OneApi.
            mChatAdapter.remove(it.first)
        } catch (e: NetworkError) {
            // One failure makes the toast report an error, still using the full count.
            mChatAdapter.setMessageState(it.first, 300)
            LogUtil.e(e) { "Error deleting chat message" }
            error = true
        }
    }

    if (error) {
        ToastUtil.showShort(
            resources.getQuantityString(
                R.plurals.error_deleting_x_chat_messages,
                numberOfMessages,
                numberOfMessages
            )
        )
    } else {
        ToastUtil.showShort(
            resources.getQuantityString(
                R.plurals.x_messages_deleted,
                numberOfMessages,
                numberOfMessages
            )
        )
    }
}
