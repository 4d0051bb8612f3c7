/*
 * Saves the composer's text and attachments as an assignment template, either by updating an
 * existing one or by creating a new one, then copies the server's result back into the fragment.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

internal suspend fun saveOrUpdateAssignmentDraft(
    fragment: AssignmentComposerFragment,
    assignmentId: Long?,
    title: String,
    description: String,
    attachmentList: List<Attachable>
): AssignmentTemplate? {
    // Only a positive id selects update, while null, zero or negative ids create a new template;
    // for example, assignmentId 0 goes to createAssignmentTemplate.
    val updateOrCreate = when {
        assignmentId != null && assignmentId > 0 -> OneAPI.getService().updateAssignmentTemplate(
            assignmentId,
            title,
            description,
            AttachmentsUtil.createAttachmentParams(attachmentList)
        )
        else -> OneAPI.getService().createAssignmentTemplate(
            title,
            description,
            AttachmentsUtil.createAttachmentParams(attachmentList)
        )
    }
    // A null response skips every fragment update and is returned as null.
    return updateOrCreate?.also {
        // The server's title, description and attachments are mirrored into the held Assignment
        // before the event is posted, so subscribers see the saved values.
        if (fragment.isUpdateDraft()) {
            (fragment.mEdmodoLibraryItem?.item as? Assignment)?.let { assignment ->
                assignment.title = it.title
                assignment.description = it.description
                assignment.attachments = it.attachments
            }
            EventBusUtil.post(SubscribeEvent.AssignmentDraftUpdated(fragment.mEdmodoLibraryItem))
        }
        fragment.mAssignmentTemplateId = it.id
        // A response with libraryItemId of zero or less keeps the previously cached id.
        if (it.libraryItemId > 0L) {
            fragment.mCacheLibraryItemId = it.libraryItemId
        }
    }
}
