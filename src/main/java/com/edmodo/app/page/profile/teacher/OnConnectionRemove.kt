/*
 * After a connection is removed, reloads connections on the IO dispatcher, stores them on
 * sections, and pushes the new list into the fragment's adapter.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.library.core.kotlin.withIO

suspend fun onConnectionRemove(
    sections: TeacherProfileSections,
    fragment: TeacherProfileSectionsFragment
) {
    val connectionsResult = withIO { loadConnections(fragment) }

    sections.apply {
        connection = null
        this.connectionsResult = connectionsResult
    }

    fragment.apply {
        setConnectionStatus(null)
        // Does nothing while connectionSectionAdapter is null.
        connectionSectionAdapter?.setItems(
            sections.connectionsTotalCount,
            sections.connections
        )
    }
}
