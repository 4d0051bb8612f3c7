/*
 * Dialog button handler that ends the quiz fragment with an OK result, whichever button was
 * pressed.
 */
package com.edmodo.app.page.todo.quiz

import android.content.DialogInterface

class TimeExpiredFinishListener(private val fragment: QuizFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.finishWithOkResult()
    }
}
