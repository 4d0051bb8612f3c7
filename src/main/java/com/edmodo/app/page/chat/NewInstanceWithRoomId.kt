/*
 * Fills a ChatFragment's argument Bundle when only the room id is known, storing it as a Long
 * beside the same pending-message and attachment keys the room-object variant uses.
 */
package com.edmodo.app.page.chat

import android.os.Bundle
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable

    internal class NewInstanceWithRoomId(
        private val roomId: Long,
        private val messageToBeSent: String?,
        private val attachment: Attachable?
    ) : (Bundle, ChatFragment) -> Unit {

        override fun invoke(arguments: Bundle, fragment: ChatFragment) {
            arguments.apply {
                putLong("chat_room_id", roomId)
                putString("chat_message_to_be_sent", messageToBeSent)
                putParcelable("attachment", attachment as Parcelable?)
            }
        }

    }
