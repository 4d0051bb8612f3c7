/*
 * Clones the fragment's quizContent into a new library item through the OneAPI service and returns
 * the result.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.cloneLibraryItem

suspend fun QuizFragment.cloneQuizContentItem(): EdmodoLibraryItem {
  return OneAPI.service.cloneLibraryItem(quizContent)
}
