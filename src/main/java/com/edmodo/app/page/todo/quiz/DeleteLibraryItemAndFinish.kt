/*
 * Deletes a library item, then notifies subscribers, shows a toast and closes the fragment.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO

suspend fun QuizFragment.deleteLibraryItemAndFinish(libraryItem: EdmodoLibraryItem) {
  // The request runs inside withIO, so a thrown error skips the event, toast and finish.
  withIO { deleteLibraryItemRequest(libraryItem) }

  // Posted only after the delete has returned.
  EventBusUtil.post(SubscribeEvent.EdmodoLibraryItemDelete(libraryItem.id))
  ToastUtil.showShort(R.string.item_deleted)
  FragmentExtension.finish(this)
}
