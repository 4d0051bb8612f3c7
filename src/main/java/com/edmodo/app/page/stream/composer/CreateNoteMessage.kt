/*
 * Asks the messages service for a single note built from the composer's recipients, body text and
 * public flag, plus the caller's attachments, optional sender and optional schedule time.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.createNote
import java.util.Date

internal fun createNoteMessage(
    fragment: ComposerFragment,
    fullAttachmentList: MutableList<Attachable>,
    senderId: Long?,
    scheduleTime: Date?,
): Message {
    // The fragment fields are read at call time, so they must be set before this runs; a null
    // senderId or scheduleTime goes to createNote unchanged.
    return (OneAPI.getService() as MessagesService).createNote(
        fragment.mRecipients,
        fragment.getMessageBodyText()?.trim { it <= ' ' }.orEmpty(),
        fullAttachmentList,
        senderId,
        fragment.mIsPublic,
        scheduleTime
    )
}
