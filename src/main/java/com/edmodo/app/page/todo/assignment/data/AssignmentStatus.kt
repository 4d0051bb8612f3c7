/*
 * Lists the statuses an assignment user can have, each with a fixed int value, and maps each to a
 * localized label.
 */
package com.edmodo.app.page.todo.assignment.data

import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

enum class AssignmentStatus(val value: Int) {

    /**
     * The int values follow declaration order, from 0 through 6.
     */
    SUBMITTED(0), SUBMITTED_LATE(1), RESUBMISSION(2), GRADED(3), VIEWED(4), NOT_VIEW(5), MARK_COMPLETED(6);

    /**
     * The when is exhaustive, so adding a constant requires adding its label here.
     */
    fun getLabel(): String {
        val labelRes = when(this) {
            SUBMITTED -> R.string.label_submitted
            SUBMITTED_LATE -> R.string.submitted_late
            RESUBMISSION -> R.string.assignment_request_resubmission
            GRADED -> R.string.graded
            VIEWED -> R.string.label_viewed
            NOT_VIEW -> R.string.label_not_viewed2
            MARK_COMPLETED -> R.string.marked_complete
        }
        return AppCore.getStringById(labelRes)
    }
}
