/*
 * Posts a grade for one submitter on the fragment's assignment through the grades service and
 * returns the service's result.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GradesService

suspend fun createGradeResult(
    fragment: AssignmentDetailTeacherFragment,
    submitterId: Long,
    gradeScore: String,
    gradeTotalScore: String
): Grade? {
    // The score and total go through as strings and are not checked here.
    return (OneAPI.getService() as GradesService).createGrade(
        fragment.assignmentId,
        submitterId,
        gradeScore,
        gradeTotalScore
    )
}
