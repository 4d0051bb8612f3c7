/*
 * Deletes one library item by id without letting a NetworkError escape, so a caller such as the
 * batch delete never sees a network failure for this item.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil

class DeleteItemDefCoroutine(private val item: EdmodoLibraryItem) {
    suspend operator fun invoke() {
        // Exceptions other than NetworkError are not caught and still reach the caller.
        try {
            OneAPI.service.deleteLibraryItemById(item.id)
        } catch (e: NetworkError) {
            // Network errors are swallowed; a 404 is only logged
            when (e.statusCode) {
                404 -> LogUtil.e(e, DeleteItemDefAlreadyDeletedMessage)
            }
        }
    }
}
