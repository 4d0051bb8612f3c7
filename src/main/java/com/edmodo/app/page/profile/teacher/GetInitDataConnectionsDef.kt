/*
 * Loads the first page of the user's connections, five per page, for the initial profile data.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class GetInitDataConnectionsDef(private val userId: Long) {
    suspend operator fun invoke(): PageResult<Connection> {
        return OneAPI.service.getConnections(userId, 1, 5)
    }
}
