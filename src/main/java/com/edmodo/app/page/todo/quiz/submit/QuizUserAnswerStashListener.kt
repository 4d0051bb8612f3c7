/*
 * Callback telling an observer which question position just had its answer stashed.
 */
package com.edmodo.app.page.todo.quiz.submit

interface QuizUserAnswerStashListener {
    fun onAnswerStashed(position: Int)
}
