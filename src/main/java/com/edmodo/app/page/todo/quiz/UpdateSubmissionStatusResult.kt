/*
 * Sends the same status-2 update as updateQuizSubmissionStatus for the given submission's id and
 * returns the server's response.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.network.OneAPI

suspend fun QuizFragment.updateSubmissionStatusResult(updateStatus: QuizSubmission) : QuizSubmission {
  return OneAPI.service.updateQuizSubmission(
      updateStatus.id,
      QuizSubmission.getStatusString(2)
  )
}
