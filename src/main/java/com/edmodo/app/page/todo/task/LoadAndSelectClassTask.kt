/*
 * Loads teacher and student classes in parallel and merges their non-null names into a list and a
 * name-to-class map. When any requested name matches, it passes them to SelectClassAction
 * through withUI.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.CoroutineScope

internal class LoadAndSelectClassTask(
        private val selectedClassNames: List<String>,
        private val activity: TaskCreationActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    // Both requests start before either await, so they run at the same time.
    val teacherClassesDef = asyncIO { teacherClassesDef() }
    val studentClassesDef = asyncIO { LoadStudentClassesRequest().execute() }
    val teacherClasses = teacherClassesDef.await()
    val studentClasses = studentClassesDef.await()

    val combinedNames = ArrayList<String>()
    val nameToClassMap = HashMap<String, GenericClass>()

    teacherClasses?.data?.forEach {
        val className = it?.name
        if (className != null) {
            combinedNames += className
            nameToClassMap[className] = it
        }
    }

    // A name in both lists appears twice in combinedNames, and the map keeps the student entry.
    studentClasses?.data?.forEach {
        val className = it?.name
        if (className != null) {
            combinedNames += className
            nameToClassMap[className] = it
        }
    }

    val selectedName = selectedClassNames.firstOrNull {
        combinedNames.contains(it)
    }

    // The match only gates the update, and the full selectedClassNames list is passed on.
    if (selectedName.isNullOrEmpty().not()) {
        withUI { SelectClassAction(activity, combinedNames, nameToClassMap, selectedClassNames).execute() }
    }
    }
}
