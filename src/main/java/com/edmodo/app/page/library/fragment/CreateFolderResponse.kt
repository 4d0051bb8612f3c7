/*
 * Asks the server to create a folder named folderName in the open folder, owned by the current
 * user, and returns the created item. Network errors reach the caller.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService

internal suspend fun EdmodoLibraryFragment.createFolderResponse(folderName: String): EdmodoLibraryItem {
    // With no library mode, the parent id falls back to 0.
    val library = mLibraryMode
    return OneAPI.getService<LibraryItemsService>().createLibraryItem(EdmodoLibraryItem(
        library?.currentFolderId ?: 0L,
        "folder",
        Folder(folderName),
        AppSession.getCurrentUserId(),
        "user"))
}
