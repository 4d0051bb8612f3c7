/*
 * Deletes one library item by id; a 404 NetworkError (item already gone) does not escape, so a
 * caller such as the batch delete only sees network failures that left the item undeleted.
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
            // A 404 is only logged; other network errors reach the caller
            when (e.statusCode) {
                404 -> LogUtil.e(e, DeleteItemDefAlreadyDeletedMessage)
                else -> throw e
            }
        }
    }
}
