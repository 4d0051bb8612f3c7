/*
 * Creates a link-type library item in the fragment's parent folder through the library items
 * service, tagged with the selected media type's value.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService

internal class LinkItemCreator(
    private val fragment: NewEdmodoLibraryFragment,
    private val link: Link
) {

    suspend fun create(): EdmodoLibraryItem =
        OneAPI.getService<LibraryItemsService>().createLibraryItem(
            EdmodoLibraryItem(fragment.getParentFolderId(), "link", link),
            fragment.mediaType?.value
        )

}
