/*
 * Fetches connections for the user the fragment shows, reading its userId, with the same fixed 1
 * and 5 arguments.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun loadConnections(fragment: TeacherProfileSectionsFragment): PageResult<Connection> {
    return OneAPI.service.getConnections(fragment.userId, 1, 5)
}
