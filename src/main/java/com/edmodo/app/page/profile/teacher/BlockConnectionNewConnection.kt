/*
 * Sets a connection's status to blocked on the server by its id and returns the connection the
 * server sends back.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI

class BlockConnectionNewConnection(private val connection: Connection) {
    suspend operator fun invoke(): Connection {
        return OneAPI.service.updateConnection(connection.id, "blocked")
    }
}
