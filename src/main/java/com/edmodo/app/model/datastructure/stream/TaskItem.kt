/*
 * Work with a due date that a student submits (an assignment or a quiz). It is submitted once a
 * submission time exists, and late when the due date passed before it was submitted, or, while
 * not submitted, before now.
 */
package com.edmodo.app.model.datastructure.stream

import java.util.Date

interface TaskItem {
    val dueAt: Date?
    val submittedAt: Date?

    val isSubmitted: Boolean
        get() = submittedAt != null

    val isLate: Boolean
        get() {
            val due = dueAt ?: return false
            return (submittedAt ?: Date()).after(due)
        }
}
