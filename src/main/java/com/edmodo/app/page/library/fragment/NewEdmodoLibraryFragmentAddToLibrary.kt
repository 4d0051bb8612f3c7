/*
 * Asks the service to copy a library item, running the call inside withIO, and then shows a
 * success toast that depends on the user's role. A NetworkError from the copy is shown through
 * NetworkErrorHandler and ends the task early.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

/**
 * Add to library task.
 *
 * @param libraryItem the item to add to library.
 */
internal suspend fun NewEdmodoLibraryFragment.addToLibraryTask(
    libraryItem: EdmodoLibraryItem) {
    try {
        withIO {
            OneAPI.getService().copyLibraryItem(true, libraryItem.id, null)
        }
    } catch (error: NetworkError) {
        NetworkErrorHandler.showToast(error)
        // Returning here keeps the success toast from showing after a failed copy.
        return
    }

    try {
        // Students see the backpack message, and everyone else sees the library message.
        if (AppSession.isStudent()) {
            ToastUtil.showShort(R.string.add_to_backpack_success)
        } else {
            ToastUtil.showShort(R.string.add_to_library_success)
        }
    } catch (error: NetworkError) {
        NetworkErrorHandler.showToast(error)
    }
}
