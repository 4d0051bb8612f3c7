/*
 * Loads the user returned by the service's getMe call and passes it back unchanged.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI

internal class CurrentUserFetch {
    suspend fun fetch(): User {
        val service = OneAPI.getService()
        return service.getMe()
    }
}
