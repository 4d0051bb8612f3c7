/*
 * Deletes a list of library items concurrently, then clears their selection, leaves multi-select
 * mode, shows a success toast and reloads the fragment's data, in that order.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO

import kotlinx.coroutines.awaitAll

class DeleteItemListCoroutine(
    private val itemList: List<EdmodoLibraryItem>,
    private val fragment: NewEdmodoLibraryFragment
) {
    suspend operator fun invoke() {
        try {
            // Each delete starts as its own deferred; awaitAll suspends until all finish and
            // rethrows the first failure, which skips every success step below; a 404 counts as
            // success here because DeleteItemDefCoroutine absorbs it.
            itemList.map { asyncIO { DeleteItemDefCoroutine(it)() } }.awaitAll()
            itemList.forEach {
                it.isSelected = false
            }
            fragment.showMultipleSelectMode(false)

            ToastUtil.showShort(R.string.content_deleted_successfully)
            fragment.refreshData()
        } catch (e: Exception) {
            LogUtil.e(e, DeleteItemListErrorMessage)
            NetworkErrorHandler.showToast(e)
        }
    }
}
