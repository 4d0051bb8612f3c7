/*
 * Sets a submission's status on the server to the string getStatusString(2) yields and returns the
 * updated submission.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.OneAPI

suspend fun QuizFragment.updateQuizSubmissionStatus(quizSubmission: QuizSubmission): QuizSubmission {
  return OneAPI.service.updateQuizSubmission(
      quizSubmission.id,
      QuizSubmission.getStatusString(2)
  )
}
