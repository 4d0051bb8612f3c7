/*
 * Wraps the fragment's attachFile in a function object, so it can be passed wherever an item
 * callback is expected.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem

class AttachFileAction(private val receiver: GoogleDriveLibraryFragment) : (GoogleDriveLibraryItem) -> Unit {
    override fun invoke(item: GoogleDriveLibraryItem) {
        receiver.attachFile(item)
    }
}
