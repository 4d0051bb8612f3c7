/*
 * The orders the users of an assignment group can be listed in: by name or by grade, each up or
 * down. Parcels carry it by name.
 */
package com.edmodo.app.page.todo.assignment.tool

enum class Sort {
    NAME_ASC,
    NAME_DESC,
    GRADE_ASC,
    GRADE_DESC
}
