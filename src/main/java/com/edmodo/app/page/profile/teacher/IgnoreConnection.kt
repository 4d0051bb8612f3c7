/*
 * Ignores a connection by deleting it through OneAPI, using only its id.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI

suspend fun ignoreConnection(connection: Connection) {
    OneAPI.service.deleteConnectionById(connection.id)
}
