/*
 * Saves edits to the message being edited by passing its id, type, body text and attachment params
 * from the local attachments to updateMessage.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

internal suspend fun ComposerFragment.updateNoteResponse(localAttachments: List<Attachable>): Message {
    // With no message being edited the id falls back to 0L, and Zoom recording files send a null
    // type instead of "note".
    return OneAPI.getService().updateMessage(mComposerData.messageToEdit?.id  ?: 0L ,
            if(isZoomRecordingFile()) null else "note",
            getMessageBodyText()?.trim { it <= ' ' }.orEmpty(),
            AttachmentsUtil.createAttachmentParams(localAttachments)
    )
}
