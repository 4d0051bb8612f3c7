/*
 * Texts logged when grading work in the teacher's review page fails: refreshing a submitter's
 * grade, requesting a resubmission, or saving a grade.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.model.network.NetworkError

internal fun submitterGradeSyncErrorLog() = "Failed to sync the submitter's grade"

internal fun requestResubmissionErrorLog(e: NetworkError) = "Failed to request a resubmission: $e"

internal fun makeGradeErrorLog(e: NetworkError) = "Failed to grade the submission: $e"
