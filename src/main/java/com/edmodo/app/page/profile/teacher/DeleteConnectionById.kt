/*
 * Deletes one connection on the server by its id and returns nothing.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

class DeleteConnectionById(private val connectionId: String) {
    suspend operator fun invoke() {
        OneAPI.service.deleteConnectionById(connectionId)
    }
}
