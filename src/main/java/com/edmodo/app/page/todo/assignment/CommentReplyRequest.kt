/*
 * Posts a comment as a reply on one assignment submission, reads the submitter id, assignment id
 * and current attachments from the given fragment, and returns the created Reply.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

class CommentReplyRequest(
    private val fragment: CommentsDetailFragment,
    private val comment: String
) {
    fun reply(): Reply {
        return OneAPI.getService().createSubmissionReply(
            fragment.mAssignmentSubmitterId, fragment.mAssignmentId,
            comment, AttachmentsUtil.createAttachmentParams(fragment.attachments)
        )
    }
}
