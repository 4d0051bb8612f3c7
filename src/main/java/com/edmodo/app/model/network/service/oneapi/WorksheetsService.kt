/*
 * Opens a worksheet for the signed-in student: the server gives back the student's own copy of the
 * original file or link.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface WorksheetsService {

    @POST(url = "/worksheets/resolve")
    fun resolveWorksheet(
        @BodyField resourceType: String?,
        @BodyField originalResourceId: Long,
        @BodyField assignmentId: Long
    ): Worksheet
}
