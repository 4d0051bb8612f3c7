/*
 * Downloads a given library item once the permission callback reports a grant, using the
 * application instance as context.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.AttachmentsUtil

/**
 * Start downloading after permission granted
 */
private class ItemDownloadPermissionCallback(private val item: EdmodoLibraryItem) : PermissionCallback{

    override fun onPermissionGranted() {
        // Holds only the item, so no screen reference is kept by the callback.
        AttachmentsUtil.downloadFile(Edmodo.getInstance(), item, null)
    }

}
