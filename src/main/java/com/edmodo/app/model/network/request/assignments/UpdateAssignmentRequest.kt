/*
 * Updates an assignment's title, description, due date and attachments.
 */
package com.edmodo.app.model.network.request.assignments

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil
import java.util.Date

/**
 * Its values are fixed at construction, and each call to execute sends them again.
 */
class UpdateAssignmentRequest(
    private val assignmentId: Long,
    private val title: String?,
    private val description: String?,
    private val dueDate: Date?,
    private val attachments: List<Attachable>
) {

    /**
     * Passes the attachment params before dueDate to follow updateAssignment's parameter order,
     * and builds those params anew from the attachments on each call.
     */
    suspend fun execute(): Assignment = OneAPI.service.updateAssignment(
        assignmentId,
        title,
        description,
        AttachmentsUtil.createAttachmentParams(attachments),
        dueDate
    )
}
