/*
 * Fetches library storage data from the service; the result may be null.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.network.OneAPI

class LibraryStorageCoroutine {
    suspend operator fun invoke(): LibraryStorage? {
        return OneAPI.service.getLibraryStorage()
    }
}
