/*
 * Sends a profile school update with a null school id through the shared API service and returns
 * the updated user.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI

internal class ProfileSchoolUpdate {
    suspend fun fetch(): User {
        val service = OneAPI.getService()
        // Clears the school on the profile, keeping the default for the first argument
        return service.updateProfileSchool(schoolId = null)
    }
}
