/*
 * Declares the calls that flag a content object or a user.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.report.ReportResult
import com.edmodo.app.model.datastructure.report.UserFlag
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface ReportFlagService {

    /**
     * The object id is sent as a String, and report_reason_id is 4 unless the caller supplies
     * another id.
     */
    @POST(url = "/flagged_objects")
    fun reportObject(
            @BodyField("object_type") objectType: String?,
            @BodyField("object_id") objectId: String,
            @BodyField("report_description") additionalInfo: String?,
            @BodyField("report_reason_id") reasonId: Int = 4
    ): ReportResult

    /**
     * Flags a user by numeric id under the body key id.
     */
    @POST(url = "/users/flag")
    fun reportUser(
            @BodyField("id") userId: Long
    ): UserFlag
}
