/*
 * Implemented by the host (activity or parent fragment) of the submission and comment lists of one
 * assignment: it tells them whose submissions and comments to show, with that user's name and
 * avatar where the host knows them.
 */
package com.edmodo.app.page.todo.assignment.data

interface AssignmentUserInfoGetter {
    /**
     * Id of the user who submits the assignment (the student whose work is shown).
     */
    val submitterId: Long
    val submitterName: String?
    val submitterAvatar: String?
}
