/*
 * Decides from the given grade's id whether a resubmission is created or updated.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.grades.Grade

/**
 * Create resubmission or update  resubmission
 */
fun GradesService.createOrUpdateResubmission(grade: Grade?, entityId: Long, submitterId: Long, entityStatus: String = "resubmission_requested", entityType: String = "assignment"): Grade {
    // A null grade or an empty id posts a new resubmission. An id such as "7" instead calls
    // updateResubmission with that id.
    return if (grade?.id.isNullOrEmpty()) {
        // create resubmission
        createResubmission(entityId, submitterId, entityType, entityStatus)
    } else {
        // "PUT" call
        updateResubmission(grade?.id, entityId, submitterId, entityType, entityStatus)
    }
}
