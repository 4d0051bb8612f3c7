/*
 * Fetches one quiz content definition by id from the OneAPI service.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.network.OneAPI

suspend fun QuizFragment.fetchQuizContentDef(quizContentId: Long): QuizContent {
  return OneAPI.service.getQuizContentById(quizContentId)
}
