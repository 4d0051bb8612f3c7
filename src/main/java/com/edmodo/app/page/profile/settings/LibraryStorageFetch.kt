/*
 * Suspends on the shared API service to get the library storage details and returns them.
 */
package com.edmodo.app.page.profile.settings

import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.network.OneAPI

internal class LibraryStorageFetch {
    suspend fun fetch(): LibraryStorage {
        return OneAPI.getService().getLibraryStorage()
    }
}
