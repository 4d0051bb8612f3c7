/*
 * Sets a connection's status to "active" on the server and returns the updated Connection from
 * OneAPI.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI

suspend fun updateConnectionToActive(connection: Connection): Connection {
    return OneAPI.service.updateConnection(
        connection.id,
        "active"
    )
}
