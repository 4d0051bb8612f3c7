/*
 * Loads teacher and student classes in parallel and merges their non-null names into a list and a
 * name-to-class map. When any requested name matches, it passes them to classSelectionUpdate
 * through withUI.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI

internal suspend fun loadAndSelectClass(
        selectedClassNames: List<String>,
        activity: TaskCreationActivity
) {
    // Both requests start before either await, so they run at the same time.
    val teacherClassesDef = asyncIO { teacherClassesDef() }
    val studentClassesDef = asyncIO { studentClassesDef() }
    val teacherClasses = teacherClassesDef.await()
    val studentClasses = studentClassesDef.await()

    val combinedNames = mutableListOf<String>()
    val nameToClassMap = mutableMapOf<String, Any?>()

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
        withUI(classSelectionUpdate(activity, combinedNames, nameToClassMap, selectedClassNames))
    }
}
