/*
 * Suspends on the shared API service to load the user's school state and returns it unchanged.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.recipients.UserSchoolState
import com.edmodo.app.model.network.OneAPI

internal class UserSchoolInfoFetch {
    suspend fun fetch(): UserSchoolState {
        val service = OneAPI.getService()
        return service.getUserSchoolInfo()
    }
}
