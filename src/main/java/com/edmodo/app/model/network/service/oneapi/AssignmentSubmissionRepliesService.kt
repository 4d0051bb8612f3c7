/*
 * Declares the HTTP endpoints for replies on an assignment submission: a paged list, create, read,
 * edit and delete by id. Annotations map each parameter to a query, path or body field, and the
 * interface holds no state and needs no call order.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AssignmentSubmissionRepliesService {
    /**
     * The cache entry is grouped under "assignment", the same group used by getUserAllSubmissions
     * in AssignmentSubmissionsService. Unless the caller says otherwise, pages hold 30 replies in
     * ascending order.
     */
    @Cache(forceRequest = true, groupName = "assignment")
    @GET(url = "/assignment_submission_replies")
    fun getSubmissionReplies(@Query assignmentId: Long,
                             @Query userId: Long,
                             @Query page: Int,
                             @Query perPageSize: Int = 30,
                             @Query sortDirection: String = "ascending"): PageResult<Reply>

    /**
     * The submitter and assignment ids go out under dotted names in
     * assignment_submission_reply_parent_info, which ties the reply to that pair. Attachments are
     * optional.
     */
    @POST(url = "/assignment_submission_replies")
    fun createSubmissionReply(@BodyField(name = "assignment_submission_reply_parent_info.submitter_id") submitterId: Long,
                              @BodyField(name = "assignment_submission_reply_parent_info.assignment_id") assignmentId: Long,
                              @BodyField text: String?,
                              @BodyField attachments: AttachmentParams? = null): Reply

    @GET(url = "/assignment_submission_replies/{replyId}")
    fun getSubmissionReplyById(@Path replyId: Long): Reply

    /**
     * Only the reply text can be changed through this call.
     */
    @PUT(url = "/assignment_submission_replies/{replyId}")
    fun updateSubmissionReplyById(@Path replyId: Long, @BodyField text: String): Reply

    @DELETE(url = "/assignment_submission_replies/{replyId}")
    fun deleteSubmissionReplyById(@Path replyId: Long)
}
