/*
 * Reports whether ABTestUtils enables printing quiz submissions; inflateQuizMenu calls it.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.ab.ABTestUtils

suspend fun QuizFragment.isPrintQuizSubmissionsEnabled(): Boolean {
  return ABTestUtils.isPrintQuizSubmissionsEnable()
}
