/*
 * Lists library items for the premium organization view, paging through currentFolderId with a
 * "publisher" filter tied to identityId.
 */
package com.edmodo.app.page.library.mode

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class ModePremiumOrg(fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {

    override fun getType(): EdmodoLibraryFragment.Type {
        return EdmodoLibraryFragment.Type.PREMIUM_ORG
    }

    override suspend fun getLibraryItems(page: Int): PageResult<EdmodoLibraryItem> {
        // This is the same call as in the other modes, but "publisher" and identityId fill two of
        // the null slots; the page number is passed through unchanged.
        return (OneAPI.getService() as LibraryItemsService).getLibraryItems(
            currentFolderId, false, "publisher", identityId, null, null, null, null,
            null, null, null, null, page
        )
    }

}
