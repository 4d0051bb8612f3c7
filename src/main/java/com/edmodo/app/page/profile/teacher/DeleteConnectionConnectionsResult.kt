/*
 * Fetches the first page of the fragment's user's connections, five per page, to refresh the list
 * after a delete.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class DeleteConnectionConnectionsResult(private val fragment: TeacherProfileSectionsFragment) {
    suspend operator fun invoke(): PageResult<Connection> {
        // Page 1 and size 5 match the initial connections load, so the refreshed list has the same
        // shape.
        return OneAPI.service.getConnections(fragment.userId, 1, 5)
    }
}
