/*
 * Deletes a library item on the server by its id; callers handle any UI afterward.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI

suspend fun QuizFragment.deleteLibraryItemRequest(libraryItem: EdmodoLibraryItem) {
  OneAPI.service.deleteLibraryItemById(libraryItem.id)
}
