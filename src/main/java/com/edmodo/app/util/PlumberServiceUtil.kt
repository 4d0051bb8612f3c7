/*
 * Turns chat events from the plumber service into app chat messages and orders them by time.
 * isNewChatMessage accepts only events whose entity type marks a new message, and a null event
 * gives false. convertToChatMessage maps file and image types to file attachments, link types to
 * link attachments and text types to text. Any other type gives null, so callers can drop it, and
 * a missing room id becomes 0. isMessageNewerThanPrevious compares creation dates and treats a
 * missing date on either side as newer.
 */
package com.edmodo.app.util

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageContent
import com.edmodo.app.model.datastructure.chat.PlumberChatMessage
import com.edmodo.app.model.datastructure.chat.PlumberChatMessageContent
import java.util.Date

/**
 * Stateless; every function works only on its arguments.
 */
object PlumberServiceUtil {

    // This function determines if the PlumberChatMessage entity is of type 'chat_message:new',
    // which indicates a new message.
    fun isNewChatMessage(plumberChatMessage: PlumberChatMessage?): Boolean =
        plumberChatMessage?.entityType == "chat_message:new"

    // This function converts a PlumberChatMessageContent object to a ChatMessage object.
    // It handles different message types and extracts corresponding content from the 'content' field.
    fun convertToChatMessage(content: PlumberChatMessageContent): ChatMessage? {
        // Depending on the message type of the content, the corresponding
        // ChatMessageContent object is generated.
        val chatContent = when (content.messageType) {
            // If it's a 'file' or 'image' type message, extract file attachments and
            // create a ContentAttachments object.
            "file", "image" -> ChatMessageContent.ContentAttachments(
                AttachmentsSet(files = content.content?.attachments?.files?.filterNotNull())
            )
            // If it's a 'link' type message, extract link attachments and
            // create a ContentAttachments object.
            "link" -> ChatMessageContent.ContentAttachments(
                AttachmentsSet(links = content.content?.attachments?.links?.filterNotNull())
            )
            // If it's a 'text' type message, extract text and create a ContentText object.
            "text" -> ChatMessageContent.ContentText(text = content.content?.text)
            // For any other message type, return null as the content.
            else -> null
        }

        // If the content is null, return null as the ChatMessage.
        // If not, construct a ChatMessage object with the extracted information.
        return if (chatContent == null) null else ChatMessage(
            id = content.id,
            chatRoomId = content.chatRoomId ?: 0,
            messageType = content.messageType,
            createdAt = content.createdAt,
            creator = content.creator,
            content = chatContent
        )
    }

    // This function checks if a newly received chat message is newer than the previous one.
    // It does so by comparing the 'createdAt' timestamp of both messages.
    fun isMessageNewerThanPrevious(current: ChatMessage, previous: ChatMessage?): Boolean {
        // Dates are compared with compareTo, so two messages with the same timestamp give false,
        // not true.
        val currentCreatedAt = current.createdAt
        // A null previous message gives a null date here, so the first message received always
        // counts as newer.
        val previousCreatedAt = previous?.createdAt

        // If either of the 'createdAt' fields is null or if the current message was created
        // after the previous message, it returns true. If not, it returns false.
        return currentCreatedAt == null || previousCreatedAt == null || currentCreatedAt > previousCreatedAt
    }
}
