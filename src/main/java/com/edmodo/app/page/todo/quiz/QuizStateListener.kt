/*
 * Implemented by the quiz overview panel: the quiz screen reports the question pager position and
 * the overview bottom sheet's sliding and state changes through it.
 */
package com.edmodo.app.page.todo.quiz

interface QuizStateListener {
    /**
     * The question pager shows [position] of [totalCount] questions.
     */
    fun quizPositionChange(position: Int, totalCount: Int)

    /**
     * The overview sheet slid; [ratio] is its slide offset (0 collapsed, 1 expanded).
     */
    fun quizOverviewSliding(ratio: Float)

    /**
     * The overview sheet reached a BottomSheetBehavior state.
     */
    fun onQuizOverviewStateChanged(newState: Int)
}
