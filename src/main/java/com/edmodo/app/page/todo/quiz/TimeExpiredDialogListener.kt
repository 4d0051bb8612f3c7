/*
 * Handles the dialog shown when the quiz time runs out. If the quiz shows results, it reloads the
 * quiz on a background thread behind a wait indicator, opens the result screen and finishes with
 * an OK result. Otherwise it shows a notice that results are hidden and finishes with an OK result
 * once that notice is dismissed.
 */
package com.edmodo.app.page.todo.quiz

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class TimeExpiredDialogListener(private val fragment: QuizFragment,
                                private val activity: FragmentActivity) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        // A null quiz counts as not showing results, so it takes the notice path.
        if (fragment.quiz?.isShowResults == true) {
            fragment.showWaitIndicator(false)

            fragment.fragment.launchUI {
                try {
                    // If this quiz will display results to the user, get the updated quiz and display
                    // the results.
                    fragment.quiz = withIO { OneAPI.getService().getQuiz(fragment.quizId) }

                    fragment.quiz?.also {
                        val intent = QuizActivity.viewResult(it, fragment.quizSubmission)
                        ActivityUtil.startActivity(activity, intent)
                    }

                    // Reached only when the reload succeeds; a NetworkError skips it and goes to
                    // the fragment's error handler instead.
                    fragment.finishWithOkResult()
                } catch (e: NetworkError) {
                    fragment.onUpdateQuizSubmissionError(e)
                } finally {
                    // Runs after both success and failure, so the indicator shown before the
                    // launch is always hidden.
                    fragment.hideWaitIndicator()
                }
            }
        } else {
            // If this Quiz does not provide results to the user, tell the user when the time expired
            // and prevent them from viewing the results.
            BaseAlertDialogFactory.showOkDialog(activity, 0, fragment.getString(R.string.teacher_has_disabled_viewing_results)) { _, _ ->
                fragment.finishWithOkResult()
            }
        }
    }
}
