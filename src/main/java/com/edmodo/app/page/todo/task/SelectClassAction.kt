/*
 * Passes the first selected class name, with the list and map, to the activity's radio-button
 * handler; selectedClassNames must be non-empty.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.GenericClass

class SelectClassAction(
    private val activity: TaskCreationActivity,
    private val classNameList: ArrayList<String>,
    private val classMap: HashMap<String, GenericClass>,
    private val selectedClassNames: List<String>
) {

    fun execute() {
        activity.onRadioButtonChecked(classNameList, classMap, selectedClassNames[0])
    }
}
