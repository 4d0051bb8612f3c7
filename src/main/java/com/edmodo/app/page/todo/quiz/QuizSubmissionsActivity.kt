/*
 * Hosts the quiz submissions screen in a single fragment container, reading the quiz and recipient
 * list from the intent built by createIntent. The fragment reports clicks through the listener
 * methods. Group or user-list clicks swap in a tabbed fragment, and a single user click fetches
 * that user's submission and opens the result screen. Extras are read only in
 * createMainContentFragment, so an intent missing them passes nulls to the fragment.
 */
package com.edmodo.app.page.todo.quiz

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.getActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.QuizSubmissionsService
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * An Activity that is used to display the submissions of an quiz
 */
class QuizSubmissionsActivity : BaseSingleFragmentActivity(),
    QuizSubmissionsFragment.QuizSubmissionsFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        val quiz = intent.getParcelableExtra<Quiz>(EXTRA_QUIZ)
        val recipients = intent.getParcelableExtra<RecipientList>(EXTRA_RECIPIENTS)
        return QuizSubmissionsFragment.newInstance(quiz, recipients)
    }

    /**
     * addToBackStack lets the caller decide whether back returns to the previous list.
     */
    override fun onGroupRecipientClick(quiz: Quiz?, group: Group?, addToBackStack: Boolean) {
        val fragment = TabbedQuizSubmissionsFragment.newInstance(quiz, group)
        replaceMainContentFragment(fragment, addToBackStack)
    }

    override fun onUserRecipientsGroupClick(quiz: Quiz?, users: List<User?>?, addToBackStack: Boolean) {
        val tabbedFragment = TabbedQuizSubmissionsFragment.newInstance(quiz, users.orEmpty().filterNotNull())
        replaceMainContentFragment(tabbedFragment, addToBackStack)
    }

    override fun onUserRecipientClick(quiz: Quiz?, userId: Long) {

        // The request runs on an IO context, while result handling and navigation run on the UI
        // context.
        launchUI {
            try {
                val result = withIO {
                    // A null quiz sends id 0, and perPage 1 asks for at most one submission from
                    // this single user.
                    OneAPI.getService<QuizSubmissionsService>().getQuizSubmissionsByUser(
                        quizIds = quiz?.id ?: 0L,
                        userIds = userId.toString(),
                        perPage = 1
                    )
                }

                val quizSubmissions = result?.data
                // An empty or missing list gives null, which viewResult receives as no submission.
                val quizSubmission: QuizSubmission? = quizSubmissions?.getOrNull(0)
                val intent = QuizActivity.viewResult(quiz, quizSubmission)
                ActivityUtil.startActivity(getActivity(), intent)
            } finally {
                // Runs whether the lookup succeeded or threw, so this activity closes after any
                // single-user click; on success the result screen is started first.
                finish()
            }
        }
    }

    companion object {

        private const val EXTRA_QUIZ = "quiz"
        private const val EXTRA_RECIPIENTS = "recipients"

        /**
         * Uses the application instance as context, so the intent holds no activity reference;
         * both extras may be null.
         */
        fun createIntent(quiz: Quiz?, recipientList: RecipientList?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizSubmissionsActivity::class.java)
            intent.putExtra(EXTRA_QUIZ, quiz)
            intent.putExtra(EXTRA_RECIPIENTS, recipientList)
            return intent
        }
    }
}
