/*
 * Fetches one page result of custom classes from the service, passing no arguments.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class LoadStudentClassesRequest {
    suspend fun execute() : PageResult<CustomClass> =
            OneAPI.getService().getCustomClasses()
}
