/*
 * Declares endpoints to create, read and update assignment templates by title, description and
 * optional attachments. The calls are independent and share no state.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AssignmentTemplatesService {
    @POST(url = "/assignment_templates")
    fun createAssignmentTemplate(@BodyField title: String,
                                 @BodyField description: String,
                                 @BodyField attachments: AttachmentParams? = null): AssignmentTemplate

    /**
     * The response is parsed as Assignment, while create and update parse AssignmentTemplate.
     */
    @GET(url = "/assignment_templates/{id}")
    fun getAssignmentTemplateById(@Path id: Long): Assignment

    /**
     * Title and description are always sent. Attachments default to null.
     */
    @PUT(url = "/assignment_templates/{id}")
    fun updateAssignmentTemplate(@Path id: Long,
                                 @BodyField title: String,
                                 @BodyField description: String,
                                 @BodyField attachments: AttachmentParams? = null): AssignmentTemplate
}
