/*
 * Holds one row of a matching-question list, where type picks one of the companion's row kinds.
 */
package com.edmodo.app.model.datastructure.quizzes

data class MatchQuestionItem(
    val type: Int,
    val questionChoice: String? = null,
    val questionAnswer: String? = null,
    var userAnswer: String? = null,
    val resultIndex: String? = null
) {
    /**
     * Compares ignoring case, and a null userAnswer matches only a null questionAnswer.
     */
    val isCorrect: Boolean
        get() = userAnswer.equals(questionAnswer, true)

    companion object {
        const val TYPE_CHOICE = 1
        const val TYPE_RESULT_TITLE = 2
        const val TYPE_RESULT_SPACE = 3
        const val TYPE_RESULT_ITEM = 4
    }
}
