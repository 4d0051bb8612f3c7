/*
 * Declares the grade calls: creating grades, listing them, fetching one by timeline id, and
 * creating or updating resubmission records, all against /grades. GradesServiceKt chooses between
 * createResubmission and updateResubmission based on whether an existing grade has an id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GradesService {

    /**
     * createGrade and createAssignmentGrade post the same fields and both default entityType to
     * "assignment". They differ only in that this one carries the "grade." prefix annotation.
     */
    @POST(url = "/grades")
    @BodyFieldPrefix(name = "grade.")
    fun createGrade(@BodyField entityId: Long,
                    @BodyField submitterId: Long,
                    @BodyField gradeScore: String,
                    @BodyField gradeTotal: String,
                    @BodyField entityType: String = "assignment"): Grade

    @POST(url = "/grades")
    fun createAssignmentGrade(@BodyField entityId: Long,
                              @BodyField submitterId: Long,
                              @BodyField gradeScore: String,
                              @BodyField gradeTotal: String?,
                              @BodyField entityType: String = "assignment"): Grade

    @GET(url = "/grades")
    fun getGrades(@Query entityType: String? = null,
                  @Query entityId: Long? = null,
                  @Query page: Int,
                  @Query perPage: Int = 10): PageResult<Grade>

    /**
     * Unlike getGrades, this call has no page parameter, and submitterId is required.
     */
    @GET(url = "/grades")
    fun getSubmitterGrades(@Query entityType: String? = null,
                           @Query entityId: Long? = null,
                           @Query submitterId: Long,
                           @Query perPage: Int = 10): PageResult<Grade>

    @GET(url = "/grades/{timelineId}")
    fun getGradeByTimelineId(@Path timelineId: String): Grade

    /**
     * Posts to the same URL as createGrade but sends entityStatus instead of score and total, and
     * none of its fields have defaults.
     */
    @POST(url = "/grades")
    @BodyFieldPrefix(name = "grade.")
    fun createResubmission(@BodyField entityId: Long,
                           @BodyField submitterId: Long,
                           @BodyField entityType: String,
                           @BodyField entityStatus: String): Grade

    /**
     * Sends the same body fields as createResubmission, addressed to an existing grade through the
     * gradeId path value.
     */
    @PUT(url = "/grades/{gradeId}")
    @BodyFieldPrefix(name = "grade.")
    fun updateResubmission(@Path gradeId: String? = null,
                           @BodyField entityId: Long,
                           @BodyField submitterId: Long,
                           @BodyField entityType: String,
                           @BodyField entityStatus: String): Grade
}
