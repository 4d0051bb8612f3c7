/*
 * Loads a further page of the fragment's current folder, continuing from the token that came with
 * the previous response. A null token gives the same request as the initial fetch.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.service.GoogleDriveService
import com.edmodo.app.model.network.service.getGoogleDriveFolder

suspend fun fetchMoreFolderFiles(fragment: GoogleDriveLibraryFragment, nextPageToken: String?): GoogleDriveFilesResponse {
    return (GoogleAPI.service as GoogleDriveService).getGoogleDriveFolder(fragment.currentFolderId, nextPageToken)
}
