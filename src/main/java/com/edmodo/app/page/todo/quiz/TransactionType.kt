/*
 * Lists the three modes a quiz page can be in, with preview serving as the default.
 */
package com.edmodo.app.page.todo.quiz

/**
 * Transaction type to describe the current transaction of a quiz page.
 */
enum class TransactionType {
    TYPE_TAKE_QUIZ, TYPE_VIEW_RESULT, TYPE_QUIZ_PREVIEW;

    companion object {
        val TYPE_DEFAULT = TYPE_QUIZ_PREVIEW
    }
}
