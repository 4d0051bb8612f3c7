/*
 * Suspending call that loads the fragment's quiz content by its quizContentId from the network
 * service.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.network.OneAPI

class QuizContentRequest(private val fragment: QuizFragment) {
    suspend operator fun invoke(): QuizContent = OneAPI.getService().getQuizContentById(fragment.quizContentId)
}
