/*
 * Declares endpoints to create, assign, update and delete assignments. Caller-supplied Date values
 * turn into formatted body strings through default arguments, and a library item id decides the
 * template flag. The two PUT calls share one URL but send different field sets.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

import java.util.Date

interface AssignmentsService {
    /**
     * dueAtDate and postAtDate carry no annotation and feed the defaults of dueAt and postAt,
     * which DateUtil.getUTCFormattedStringWithZone formats. createTemplate is null when
     * libraryItemId is null or 0 and false otherwise. For example, 42 gives false and 0 gives
     * null.
     */
    @POST(url = "/assignments")
    fun assignAssignment(@BodyField libraryItemId: Long? = null,
                         @BodyField title: String?,
                         @BodyField lockAfterDue: Boolean,
                         @BodyField viewableInGradebook: Boolean,
                         dueAtDate: Date?,
                         postAtDate: Date?,
                         @BodyField recipients: RecipientParams,
                         @BodyField dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate),
                         @BodyField postAt: String? = DateUtil.getUTCFormattedStringWithZone(postAtDate),
                         @BodyField createTemplate: Boolean? = (if((libraryItemId == null) || (libraryItemId == 0L)) null else false)): Assignment

    /**
     * This follows the same default rules as assignAssignment, but it also sends a description and
     * optional attachments, and it uses saveToGradebook where assignAssignment uses
     * viewableInGradebook.
     */
    @POST(url = "/assignments")
    fun createAssignment(@BodyField libraryItemId: Long? = null,
                         @BodyField title: String?,
                         @BodyField description: String?,
                         @BodyField lockAfterDue: Boolean,
                         @BodyField saveToGradebook: Boolean,
                         dueAtDate: Date?,
                         postAtDate: Date?,
                         @BodyField recipients: RecipientParams,
                         @BodyField attachments: AttachmentParams? = null,
                         @BodyField dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate),
                         @BodyField postAt: String? = DateUtil.getUTCFormattedStringWithZone(postAtDate),
                         @BodyField createTemplate: Boolean? = (if((libraryItemId == null) || (libraryItemId == 0L)) null else false)): Assignment



    /**
     * Every field is optional and defaults to null. Here dueAt is a Date, not a preformatted
     * string.
     */
    @PUT(url = "/assignments/{assignmentId}")
    fun updateAssignment(@Path assignmentId: Long,
                         @BodyField title: String? = null,
                         @BodyField description: String? = null,
                         @BodyField attachments: AttachmentParams? = null,
                         @BodyField dueAt: Date? = null): Assignment

    /**
     * This uses the same URL as updateAssignment but carries only the lock, gradebook-visibility
     * and reviewed flags, each defaulting to null.
     */
    @PUT(url = "/assignments/{assignmentId}")
    fun updateAssignmentStatus(@Path assignmentId: Long,
                               @BodyField lockAfterDue: Boolean? = null,
                               @BodyField viewableInGradebook: Boolean? = null,
                               @BodyField reviewed: Boolean? = null): Assignment

    @DELETE(url = "/assignments/{assignmentId}")
    fun deleteAssignmentById(@Path assignmentId: Long)
}
