/*
 * Dialog button handler that finishes the quiz fragment, whichever button was pressed.
 */
package com.edmodo.app.page.todo.quiz

import android.content.DialogInterface
import com.edmodo.app.base.finish

class FinishDialogListener(private val fragment: QuizFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.finish()
    }
}
