/*
 * Lets callers trigger the school info request only for its side effects.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.withIO

/**
 * Requests the user's school info on the IO dispatcher, discarding the result.
 */
internal class CurrentUserRefresh {
    suspend fun refresh() = withIO {
        val service = OneAPI.getService()
        service.getUserSchoolInfo()
        // Ending with Unit makes refresh return Unit instead of the fetched school state.
        Unit
    }
}
