/*
 * A filter of the assignment submissions view: it says whether one group or user stays in the
 * list, and gives the label shown on its filter chip.
 */
package com.edmodo.app.page.todo.assignment.tool

interface IAssignmentFilter<T : Any> {
    /**
     * True when [data] passes this filter.
     */
    fun filter(data: T): Boolean

    fun getLabel(): String
}
