/*
 * Deletes a library item on the server by its id. The local list is left untouched, and any error
 * reaches the caller.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService

internal suspend fun EdmodoLibraryFragment.deleteLibraryItem(libraryItem: EdmodoLibraryItem) {
    OneAPI.getService<LibraryItemsService>().deleteLibraryItemById(libraryItem.id)
}
