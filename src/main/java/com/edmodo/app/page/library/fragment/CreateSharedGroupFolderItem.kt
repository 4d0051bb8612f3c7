/*
 * Builds a folder reference owned by the group, wraps it in a shared item with id 0, and asks the
 * server to create it. The created item is returned.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService

internal suspend fun EdmodoLibraryFragment.createSharedGroupFolderItem(folderItem: EdmodoLibraryItem?): EdmodoLibraryItem {
    // A null folderItem or mLibraryMode gives 0 for the folder id or the owner id.
    val libraryItem = EdmodoLibraryItem(
        folderItem?.id ?: 0L,
        "folder",
        0L,
        mLibraryMode?.identityId ?: 0L,
        "group"
    )

    // Wraps the folder reference as a shared item owned by the group
    val groupFolderItem = EdmodoLibraryItem(
        0L,
        "shared_item",
        libraryItem,
        mLibraryMode?.identityId ?: 0L,
        "group"
    )

    return OneAPI.getService<LibraryItemsService>().createLibraryItem(groupFolderItem)
}
