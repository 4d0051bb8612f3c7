/*
 * Requests a one-time token from the shared API service and hands it back unchanged.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.network.OneAPI

internal class OneTimeTokenFetch {
    suspend fun fetch(): OneTimeToken {
        return OneAPI.getService().getOneTimeToken()
    }
}
