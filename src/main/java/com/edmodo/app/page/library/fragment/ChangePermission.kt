/*
 * Changes an item's Drive permission in the IO context, then copies the shared bare token onto the
 * item and passes the item to the optional callback.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.library.core.kotlin.withIO

suspend fun changePermission(
            item: GoogleDriveLibraryItem,
            fragment: GoogleDriveLibraryFragment,
            handle: ((GoogleDriveLibraryItem) -> Unit)?) {
    withIO { item.changeDrivePermission() }
    item.accessToken = GoogleHandler.getBareToken()
    // The callback runs only while the fragment is still added.
    if (fragment.isAdded) {
        handle?.invoke(item)
    }
}
