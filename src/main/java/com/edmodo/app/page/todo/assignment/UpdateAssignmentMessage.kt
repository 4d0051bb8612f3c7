/*
 * Sends an update for an assignment posted as a message, using the fragment's message id, title,
 * body, due date and recipients plus the given attachments, and returns the updated Message.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.MessagesService
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.AttachmentsUtil

internal suspend fun updateAssignmentMessage(
    fragment: AssignmentComposerFragment,
    fullAttachmentList: List<Attachable>
): Message = (OneAPI.getService() as MessagesService).updateAssignmentWithMessage(
    fragment.mMessageId,
    fragment.mTitle,
    fragment.mMessageBodyText,
    fragment.mDueDate,
    RecipientParams.create(fragment.mRecipients),
    AttachmentsUtil.createAttachmentParams(fullAttachmentList)
)
