/*
 * Creates an assignment for the chosen recipients from the composer's title, description, due
 * date, post date (schedule), lock flag and attachments, linked to a library item when one is
 * given.
 */
package com.edmodo.app.model.network.request.assignments

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.AttachmentsUtil
import java.util.Date

class CreateAssignmentRequest(
    private val title: String?,
    private val description: String?,
    private val dueDate: Date?,
    private val schedule: Date?,
    private val lockAfterDue: Boolean,
    private val recipients: List<BaseRecipient>,
    private val attachments: List<Attachable>,
    private val libraryItemId: Long?
) {

    /**
     * Without a schedule the assignment is posted now.
     */
    suspend fun execute(): Assignment = OneAPI.service.createAssignment(
        libraryItemId,
        title,
        description,
        lockAfterDue,
        false,
        dueDate,
        schedule,
        RecipientParams.create(recipients),
        AttachmentsUtil.createAttachmentParams(attachments)
    )
}
