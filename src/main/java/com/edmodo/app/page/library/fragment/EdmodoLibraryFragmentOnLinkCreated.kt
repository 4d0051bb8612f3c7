/*
 * Builds a link library item in the current folder and creates it through the network service,
 * returning the item the service gives back.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

internal suspend fun EdmodoLibraryFragment.createNewLinkLibraryItem(link: Link): EdmodoLibraryItem {
        // With no library mode set, the folder id falls back to 0L.
        val item = EdmodoLibraryItem(mLibraryMode?.currentFolderId ?: 0L, "link", link)

        return OneAPI.getService().createLibraryItem(item)
}
