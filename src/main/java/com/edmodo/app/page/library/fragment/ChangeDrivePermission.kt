/*
 * Casts the shared API service to the Drive service and asks it to change the permission of the
 * file with this item's id.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.service.GoogleDriveService

fun GoogleDriveLibraryItem.changeDrivePermission() {
    (GoogleAPI.service as GoogleDriveService).changeGoogleDrivePermission(id)
}
