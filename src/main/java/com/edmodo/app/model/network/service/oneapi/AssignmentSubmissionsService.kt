/*
 * Declares endpoints for assignment submissions: a paged list for an assignment, creating a
 * submission with optional attachments, reading one by id, and one user's full history. Every call
 * is stateless and independent of the others.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AssignmentSubmissionsService {
    /**
     * By default this returns 10 per page and only the latest submissions.
     */
    @GET(url = "/assignment_submissions")
    fun getAssignmentSubmissions(@Query assignmentId: Long,
                                 @Query page: Int,
                                 @Query perPage: Int = 10,
                                 @Query latest: Boolean = true): PageResult<AssignmentSubmission>

    @POST(url = "/assignment_submissions")
    fun createAssignmentSubmission(@BodyField assignmentId: Long,
                                   @BodyField content: String?,
                                   @BodyField attachments: AttachmentParams? = null): AssignmentSubmission

    @GET(url = "/assignment_submissions/{id}")
    fun getAssignmentSubmissionById(@Path id: Long): AssignmentSubmission

    /**
     * This shares its URL with getAssignmentSubmissions but filters by creatorId and sets latest
     * to false. With page 1 and perPage 999, one call returns up to 999 submissions from that
     * creator. The result is cached in the "assignment" group.
     */
    @Cache(groupName = "assignment", forceRequest = true)
    @GET(url = "/assignment_submissions")
    fun getUserAllSubmissions(@Query assignmentId: Long,
                              @Query creatorId: Long,
                              @Query latest: Boolean = false,
                              @Query page: Int = 1,
                              @Query perPage: Int = 999): PageResult<AssignmentSubmission>
}
