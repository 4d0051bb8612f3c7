/*
 * Requests a public copy of a library item by id and returns the service's nullable result.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

class MakePublicCopyCoroutine(private val itemId: Long) {
    suspend operator fun invoke(): EdmodoLibraryItem? {
        return OneAPI.service.makePublicLibraryItem(itemId)
    }
}
