/*
 * Creates or updates a resubmission for one submitter on the fragment's assignment and returns the
 * resulting grade.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GradesService
import com.edmodo.app.model.network.service.oneapi.createOrUpdateResubmission

suspend fun createOrUpdateResubmissionResult(
    grade: Grade?,
    fragment: AssignmentDetailTeacherFragment,
    submitterId: Long
): Grade? {
    // The grade, which may be null, is passed on unchanged to an extension function on the grades
    // service.
    return (OneAPI.getService() as GradesService).createOrUpdateResubmission(
        grade,
        fragment.assignmentId,
        submitterId
    )
}
