/*
 * Takes the same inputs as createNoteMessage but calls createNoteCopyOnGroups, so the result is a
 * list of messages rather than one.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.network.service.oneapi.createNoteCopyOnGroups
import java.util.Date

internal fun createNoteIndividualMessages(
    fragment: ComposerFragment,
    fullAttachmentList: MutableList<Attachable>,
    senderId: Long?,
    scheduleTime: Date?,
): List<Message> {
    // The argument order matches the single-note call, so the two paths differ only in the service
    // method and the return type; keep them in step when either changes.
    return (OneAPI.getService() as MessagesService).createNoteCopyOnGroups(
        fragment.mRecipients,
        fragment.getMessageBodyText()?.trim { it <= ' ' }.orEmpty(),
        fullAttachmentList,
        senderId,
        fragment.mIsPublic,
        scheduleTime
    )
}
