/*
 * Looks up the connection between the current user and the profile's user, returned as a page
 * result for the initial profile load.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class GetInitDataConnectionDef(
    private val currentUserId: Long,
    private val userId: Long
) {
    suspend operator fun invoke(): PageResult<Connection> {
        return OneAPI.service.getConnection(currentUserId, userId)
    }
}
