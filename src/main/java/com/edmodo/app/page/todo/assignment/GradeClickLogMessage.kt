/*
 * Lazily builds a debug line for a grade click, naming both positions and the user found there in
 * the adapter's filtered groups.
 */
package com.edmodo.app.page.todo.assignment

internal class GradeClickLogMessage(
    private val groupPosition: Int,
    private val userPosition: Int,
    private val fragment: AssignmentViewFragment
) : () -> String {

    override fun invoke(): String {
        // The lookup runs only when invoked, and throws if either position is outside filterGroups
        // or its users.
        return "onGradeClick on $groupPosition $userPosition ${fragment.adapter.filterGroups[groupPosition].users[userPosition]}"
    }

}
