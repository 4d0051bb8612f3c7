/*
 * Checks and refreshes the shared bare token in the IO context, copies it onto the item, then
 * passes the item to the callback while the fragment is still added.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.library.core.kotlin.withIO

suspend fun checkToken(
        item: GoogleDriveLibraryItem,
        fragment: GoogleDriveLibraryFragment,
        handle: ((GoogleDriveLibraryItem) -> Unit)?) {
    withIO { GoogleHandler.checkAndRefreshBareToken() }
    // This read comes after the refresh has finished, so the item gets the current token.
    item.accessToken = GoogleHandler.getBareToken()
    if (fragment.isAdded) {
        handle?.invoke(item)
    }
}
