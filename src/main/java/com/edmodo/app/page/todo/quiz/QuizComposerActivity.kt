/*
 * Hosts the quiz composer for a piece of quiz content and a recipient, both read from intent
 * extras set by createIntent. After a quiz is assigned, the composer is replaced by a status
 * fragment for that quiz and the result is set to RESULT_OK. The activity stays open, so the user
 * sees the status screen before leaving.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

class QuizComposerActivity : BaseSingleFragmentActivity(), QuizComposerFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    /**
     * Reads the extras under the keys createIntent wrote; either value may be null.
     */
    override fun createMainContentFragment(): Fragment {
        return QuizComposerFragment.newInstance(
            intent.getParcelableExtra(INTENT_ARG_QUIZ_CONTENT),
            intent.getParcelableExtra(INTENT_ARG_RECIPIENT)
        )
    }

    /**
     * The result is set but finish is not called, so the status fragment stays on screen.
     */
    override fun onAssignQuizSuccessfully(quiz: Quiz) {
        replaceMainContentFragment(QuizComposerStatusFragment.newInstance(quiz))
        setResult(Activity.RESULT_OK)
    }

    companion object {

        private const val INTENT_ARG_QUIZ_CONTENT = "quiz_content"
        private const val INTENT_ARG_RECIPIENT = "recipient"

        fun createIntent(quizContent: QuizContent?, recipient: BaseRecipient?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizComposerActivity::class.java)

            intent.putExtra(INTENT_ARG_QUIZ_CONTENT, quizContent)
            intent.putExtra(INTENT_ARG_RECIPIENT, recipient)

            return intent
        }
    }
}
