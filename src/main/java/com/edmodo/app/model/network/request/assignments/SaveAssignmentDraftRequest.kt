/*
 * Saves the composer's assignment as a draft template in the library: a new template when no
 * template id is known yet, otherwise an update of that template.
 */
package com.edmodo.app.model.network.request.assignments

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

class SaveAssignmentDraftRequest(
    private val templateId: Long?,
    private val title: String?,
    private val description: String?,
    private val attachments: List<Attachable>
) {

    suspend fun execute(): AssignmentTemplate? {
        val attachmentParams = AttachmentsUtil.createAttachmentParams(attachments)
        return if (templateId == null || templateId <= 0L) {
            OneAPI.service.createAssignmentTemplate(title.orEmpty(), description.orEmpty(), attachmentParams)
        } else {
            OneAPI.service.updateAssignmentTemplate(templateId, title.orEmpty(), description.orEmpty(), attachmentParams)
        }
    }
}
