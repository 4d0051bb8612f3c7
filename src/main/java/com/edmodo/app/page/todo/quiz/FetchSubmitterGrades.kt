/*
 * Fetches the submitter's grades for this quiz from OneAPI as one PageResult, passing the fixed
 * value 1000.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

suspend fun QuizFragment.fetchSubmitterGrades(): PageResult<Grade> {
  return OneAPI.service.getSubmitterGrades(
    "quiz",
    quizId,
    submitterId,
    1000
  )
}
