/*
 * Deletes a library item off the main thread, then shows a short toast and posts a delete event
 * with its id.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

internal suspend fun EdmodoLibraryFragment.deleteItemInBackground(item: EdmodoLibraryItem) {
    withIO { deleteLibraryItem(item) }
    // Runs only after the request returns; if it throws, no toast or event follows.
    ToastUtil.showShort(R.string.item_deleted)
    EventBusUtil.post(SubscribeEvent.EdmodoLibraryItemDelete(item.id))
}
