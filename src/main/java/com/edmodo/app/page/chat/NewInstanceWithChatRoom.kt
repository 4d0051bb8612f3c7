/*
 * Writes a chat room, an optional pending message and an optional attachment into a ChatFragment's
 * argument Bundle, as a function object called with that Bundle.
 */
package com.edmodo.app.page.chat

import android.os.Bundle
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.chat.ChatRoom

internal class NewInstanceWithChatRoom(
    private val chatRoom: ChatRoom,
    private val messageToBeSent: String?,
    private val attachment: Attachable?
) : (Bundle, ChatFragment) -> Unit {

    override fun invoke(arguments: Bundle, fragment: ChatFragment) {
        arguments.apply {
            putParcelable("chat_room", chatRoom)
            putString("chat_message_to_be_sent", messageToBeSent)
            // A non-null attachment must also be Parcelable or this cast throws; null is stored as
            // null.
            putParcelable("attachment", attachment as Parcelable?)
        }
    }

}
