/*
 * Loads the first page of the fragment's current folder from the Drive service. A null page token
 * starts the listing at its beginning.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.service.GoogleDriveService
import com.edmodo.app.model.network.service.getGoogleDriveFolder

suspend fun fetchInitialFolderFiles(fragment: GoogleDriveLibraryFragment): GoogleDriveFilesResponse {
    return (GoogleAPI.service as GoogleDriveService).getGoogleDriveFolder(fragment.currentFolderId, null)
}
