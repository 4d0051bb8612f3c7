/*
 * Creates a library item for a finished upload, then swaps the pending upload row in the list for
 * the created item. The service call runs inside withIO with the fragment's current media type,
 * and a NetworkError hands the pending row to onCreateItemFailure and stops. On success the steps
 * run in order: toast, storage refresh, adapter swap, one notify, then a scroll.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

/**
 * Create file library item task.
 *
 * @param uploadItem the pending upload item shown in the list.
 * @param finalFirstNonFolderPosition the first non folder position.
 * @param libraryItem the library item to create.
 */
internal suspend fun NewEdmodoLibraryFragment.createFileLibraryItemTask(
    uploadItem: EdmodoLibraryItem,
    finalFirstNonFolderPosition: Int,
    libraryItem: EdmodoLibraryItem) {
    val newLibraryItem: EdmodoLibraryItem
    try {
        // If the fragment's mediaType is null, null is passed as the media type value.
        newLibraryItem = withIO {
            OneAPI.getService().
                createLibraryItem(libraryItem, mediaType?.value)
        }
    } catch (error: NetworkError) {
        onCreateItemFailure(uploadItem)
        return
    }

    try {
        ToastUtil.showLong(
            R.string.x_uploaded, uploadItem.localFile?.originalFilename)

        fetchStorageInfo()
        // Replace the pending upload item with the created item
        adapter.remove(uploadItem)
        adapter.addNewLibraryItem(newLibraryItem)
        adapter.notifyDataSetChanged()
        scrollToPosition(finalFirstNonFolderPosition)
    } catch (error: NetworkError) {
        onCreateItemFailure(uploadItem)
    }
}
