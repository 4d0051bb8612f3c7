/*
 * Extension helpers that turn app models such as chat messages, polls, recipients and attachables
 * into the parameter types the services expect. The note and poll helpers come in pairs: one calls
 * createMessage and returns a single Message, the other calls createMessageCopyOnGroups and
 * returns a list.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.PollAnswerParam
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.track.ActionSendPostClickSender
import com.edmodo.app.track.PostTrackingHelper
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.AttachmentsUtil

import java.util.Date

/**
 * A null message returns null with no tracking event and no request.
 */
fun ChatMessagesService.createChatMessage(unsentMessage: ChatMessage?): ChatMessage? {
    if (unsentMessage == null) return null

    // The same "chat" value is passed as both of the last two tracking arguments.
    val trackingSource = "chat"
    val trackingDataList = mutableListOf<Map<String, String>>()
    // Attachment tracking data is added only when the helper returns non-null, so the list may be
    // empty.
    PostTrackingHelper.getAttachmentTrackingData(unsentMessage.unsentAttachment)?.let {
        trackingDataList.add(it)
    }

    // The click event is sent before the request, so it is recorded even if the request then
    // fails.
    TrackAction.ActionSendPostClick().send("home_page", trackingDataList, trackingSource, trackingSource)

    val attachment: ChatMessageAttachment? = unsentMessage.unsentAttachment

    // The request goes through OneAPI.service and not the receiver.
    return OneAPI.service.createChatMessage(
        chatRoomId = unsentMessage.chatRoomId,
        messageType = unsentMessage.messageType,
        text = unsentMessage.text,
        attachments = attachment.takeIf { it !is Message }?.let {
            // An attachment that is a Message is sent as attachableId with its id, and any other
            // attachment is wrapped into attachment params. With a null attachment both fields are
            // null.
            AttachmentsUtil.createAttachmentParams(listOf(it))
        },
        attachableId = attachment.takeIf { it is Message }?.let { (it as Message).id }
    )
}

/**
 * Posts a single note built from the recipients and attachments.
 */
fun MessagesService.createNote(
    recipients: List<BaseRecipient>,
    text: String,
    attachments: List<Attachable>,
    creatorId: Long?,
    isPublic: Boolean,
    scheduleTime: Date? = null
): Message {
    return createMessage(
        type = "note",
        recipients = RecipientParams.create(recipients),
        text = text,
        attachments = AttachmentsUtil.createAttachmentParams(attachments),
        creatorId = creatorId,
        isPublic = isPublic,
        scheduleTime = scheduleTime
    )
}

/**
 * Same as createNote, but it passes true as the second argument to createAttachmentParams and
 * returns one Message per copy.
 */
fun MessagesService.createNoteCopyOnGroups(
    recipients: List<BaseRecipient>,
    text: String,
    attachments: List<Attachable>,
    creatorId: Long?,
    isPublic: Boolean,
    scheduleTime: Date? = null
): List<Message> {
    return createMessageCopyOnGroups(
        type = "note",
        recipients = RecipientParams.create(recipients),
        text = text,
        attachments = AttachmentsUtil.createAttachmentParams(attachments, true),
        creatorId = creatorId,
        isPublic = isPublic,
        scheduleTime = scheduleTime
    )
}

/**
 * A null poll sends null text and null answers. Answers whose text is null or empty are dropped
 * before conversion.
 */
fun MessagesService.createPoll(
    poll: Poll?,
    recipients: List<BaseRecipient>,
    creatorId: Long?,
    scheduleTime: Date? = null
): Message {
    // isWellnessCheck is 1 or null, never 0. In sourceLabel the non-anonymous flag wins: a poll
    // with both flags gets "non_anonymous_poll" while isWellnessCheck is still 1.
    return createMessage(
        type = "poll",
        text = poll?.contentText,
        recipients = RecipientParams.create(recipients),
        pollAnswers = poll?.pollAnswers
            ?.filterNot { it?.text.isNullOrEmpty() }
            ?.map { PollAnswerParam.create(it) },
        creatorId = creatorId,
        isWellnessCheck = if (poll != null && poll.isWellnessCheck) 1 else null,
        sourceLabel = if (poll != null && poll.isNonAnonymousPoll) "non_anonymous_poll" else if (poll != null && poll.isWellnessCheck) "wellness" else null,
        scheduleTime = scheduleTime
    )
}

/**
 * Unlike createPoll it takes no creator id. Otherwise it applies the same answer filtering and
 * flag rules.
 */
fun MessagesService.createPollCopyOnGroups(
    poll: Poll?,
    recipients: List<BaseRecipient>,
    scheduleTime: Date? = null
): List<Message> {
    return createMessageCopyOnGroups(
        type = "poll",
        text = poll?.contentText,
        recipients = RecipientParams.create(recipients),
        pollAnswers = poll?.pollAnswers
            ?.filterNot { it?.text.isNullOrEmpty() }
            ?.map { PollAnswerParam.create(it) },
        isWellnessCheck = if (poll != null && poll.isWellnessCheck) 1 else null,
        sourceLabel = if (poll != null && poll.isNonAnonymousPoll) "non_anonymous_poll" else if (poll != null && poll.isWellnessCheck) "wellness" else null,
        scheduleTime = scheduleTime
    )
}
