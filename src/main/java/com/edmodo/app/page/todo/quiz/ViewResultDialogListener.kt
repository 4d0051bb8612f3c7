/*
 * Dialog button handler that opens the result view for the fragment's quiz and submission when a
 * quiz is loaded, then always finishes the fragment.
 */
package com.edmodo.app.page.todo.quiz

import android.content.DialogInterface
import com.edmodo.app.base.finish
import com.edmodo.app.util.ActivityUtil

class ViewResultDialogListener(private val fragment: QuizFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.quiz?.also {
            val intent = QuizActivity.viewResult(it, fragment.quizSubmission)
            ActivityUtil.startActivity(fragment, intent)
        }

        fragment.finish()
    }
}
