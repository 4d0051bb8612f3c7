/*
 * Deletes one library item on the server by its id; any failure propagates to whoever invokes it.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

class DeleteItemCoroutine(private val item: EdmodoLibraryItem) {
    suspend operator fun invoke() {
        OneAPI.service.deleteLibraryItemById(item.id)
    }
}
