/*
 * Tells the submission rows of an assignment whether the submission at an index (0 = latest) is
 * expanded; the adapter keeps that state and its sequence headers toggle it.
 */
package com.edmodo.app.page.todo.assignment.submissions

interface OnSubmissionVisibilityChangedListener {
    fun isSubmissionExpand(submissionIndex: Int): Boolean
}
