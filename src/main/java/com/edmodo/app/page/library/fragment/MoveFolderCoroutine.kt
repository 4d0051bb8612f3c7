/*
 * Moves a library item into a target folder through the service and returns the nullable item the
 * service reports back.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

class MoveFolderCoroutine(private val moveItemId: Long, private val targetFolderId: Long) {
    suspend operator fun invoke(): EdmodoLibraryItem? {
        // The moved item's id comes first and the destination folder's id second.
        return OneAPI.service.moveLibraryItem(moveItemId, targetFolderId)
    }
}
