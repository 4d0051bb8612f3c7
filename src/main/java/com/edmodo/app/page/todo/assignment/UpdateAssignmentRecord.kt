/*
 * Updates an existing assignment by the fragment's assignment id with its title, body, due date
 * and the given attachments, without sending recipients. The service result, which may be null, is
 * returned unchanged.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

internal suspend fun updateAssignmentRecord(
    fragment: AssignmentComposerFragment,
    fullAttachmentList: List<Attachable>
): Assignment? {
    return OneAPI.getService().updateAssignment(
        fragment.mAssignmentId,
        fragment.mTitle,
        fragment.mMessageBodyText,
        AttachmentsUtil.createAttachmentParams(fullAttachmentList),
        fragment.mDueDate
    )
}
