/*
 * Pages the recipients of an assignment, sorted by last name ascending with 10 per page by
 * default. status stays null unless a caller filters by it.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface AssignmentRecipientsService {
    @GET("/assignment_recipients")
    fun getAssignmentRecipients(@Query page: Int,
                                @Query assignmentId: Long,
                                @Query status: String? = null,
                                @Query sort: String? = "last_name",
                                @Query sortDirection: String? = "ascending",
                                @Query perPage: Int = 10
                                ): PageResult<AssignmentRecipient>
}
