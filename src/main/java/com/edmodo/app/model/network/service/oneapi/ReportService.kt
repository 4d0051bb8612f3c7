/*
 * Declares the calls that fetch report reasons and submit a content report with one of them.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.report.ReportReasonNew
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST

interface ReportService {

    /**
     * Returns the full list with no paging.
     */
    @get:GET(url = "/report_reasons")
    val reportReasons: List<ReportReasonNew>

    /**
     * All three fields are nullable, and the call returns nothing, so success is known only from
     * the request completing.
     */
    @POST(url = "/report_contents")
    fun report(@BodyField("report_reason_id")
               reportReasonId: Long?,
               @BodyField("report_resource_id")
               reportResourceId: Long?,
               @BodyField("report_description")
               reportDescription: String?)
}
