/*
 * Returns the user's mobile number list straight from the shared API service, suspending until the
 * call completes.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem
import com.edmodo.app.model.network.OneAPI

internal class MobileNumbersFetch {
    suspend fun fetch(): List<UserMobileNumbersItem> {
        return OneAPI.getService().getUserMobileNumbers()
    }
}
