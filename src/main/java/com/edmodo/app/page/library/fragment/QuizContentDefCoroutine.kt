/*
 * Fetches quiz content by its id from the service, returning the nullable result; errors propagate
 * to the caller.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.network.OneAPI

class QuizContentDefCoroutine(
    private val quizContentId: Long
) {
    suspend operator fun invoke(): QuizContent? {
        return OneAPI.service.getQuizContentById(quizContentId)
    }
}
