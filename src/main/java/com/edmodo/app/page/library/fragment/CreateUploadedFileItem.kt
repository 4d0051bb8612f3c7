/*
 * Creates a library item on the server for an uploaded file, then swaps the local upload
 * placeholder for the returned item. A NetworkError from the create call passes the placeholder to
 * onCreateItemFailure and ends the call. Any other exception propagates.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend fun EdmodoLibraryFragment.createUploadedFileItem(uploadItem: EdmodoLibraryItem, libraryItem: EdmodoLibraryItem, finalFirstNonFolderPosition: Int) {

    val response = try {
        withIO {
            OneAPI.getService<LibraryItemsService>().createLibraryItem(libraryItem)
        }
    } catch (e: NetworkError) {
        onCreateItemFailure(uploadItem)
        return
    }

    try {
        // The filename is null when uploadItem has no local file.
        ToastUtil.showLong(R.string.x_uploaded, uploadItem.localFile?.originalFilename)

        // Only swap in the created item when the user is still viewing its parent folder
        val library = mLibraryMode
        // For example, parentId 7 with currentFolderId 7 swaps the rows. A null mode or another
        // folder leaves the list unchanged.
        if (library != null && libraryItem.parentId == library.currentFolderId) {
            adapter.remove(uploadItem)
            adapter.addNewLibraryItem(response)
            adapter.notifyDataSetChanged()
            scrollToPosition(finalFirstNonFolderPosition)
        }
    } catch (e: NetworkError) {
        onCreateItemFailure(uploadItem)
        return
    }
}
