/*
 * Updates the assignment posted as a message: its title, description, due date and attachments.
 * The recipients are not sent, so they stay as they are.
 */
package com.edmodo.app.model.network.request.assignments

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil
import java.util.Date

class UpdateAssignmentMessageRequest(
    private val messageId: Long,
    private val title: String?,
    private val description: String?,
    private val dueDate: Date?,
    private val attachments: List<Attachable>
) {

    suspend fun execute(): Message = OneAPI.service.updateAssignmentWithMessage(
        messageId,
        title,
        description,
        dueDate,
        attachments = AttachmentsUtil.createAttachmentParams(attachments)
    )
}
