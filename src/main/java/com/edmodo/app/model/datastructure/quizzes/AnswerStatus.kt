/*
 * Maps an answered count and a question count to one of the companion's status codes, describing
 * how far a quiz question has been answered.
 */
package com.edmodo.app.model.datastructure.quizzes

data class AnswerStatus(
    val answeredCount: Int,
    val questionCount: Int
) {
    val status: Int get() {
        return when {
            // A non-positive total wins first, and any other case the ranges miss, such as 3
            // answered of 2, also gives UNKNOWN.
            questionCount <= 0 -> UNKNOWN
            answeredCount == 0 -> UNANSWERED
            answeredCount in 1 until questionCount -> PARTIALLY_ANSWERED
            answeredCount == questionCount -> ANSWERED
            else -> UNKNOWN
        }
    }

    companion object {
        const val UNANSWERED = 0
        const val PARTIALLY_ANSWERED = 1
        const val ANSWERED = 2
        const val UNKNOWN = -1
    }
}
