/*
 * Writes the assignment id and submitter user id into a CommentsDetailFragment's argument Bundle
 * under the keys assignment_id and submitter_id.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

class AssignmentArgumentsSetter(
    private val assignmentId: Long,
    private val submitterUserId: Long
) : Function2<Bundle, CommentsDetailFragment, Unit> {

    override fun invoke(args: Bundle, fragment: CommentsDetailFragment) {
        args.run {
            putLong("assignment_id", assignmentId)
            putLong("submitter_id", submitterUserId)
        }
    }
}
