/*
 * Places an existing Assignment into the Bundle under "assignment"; like the sibling writers, it
 * is a function taking the Bundle and composer fragment.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

import com.edmodo.app.model.datastructure.assignments.Assignment

internal class AssignmentArgument(
    private val assignment: Assignment
) : (Bundle, AssignmentComposerFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelable("assignment", assignment)
    }
}
