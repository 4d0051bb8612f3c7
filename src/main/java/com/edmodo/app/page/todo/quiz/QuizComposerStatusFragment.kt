/*
 * Shows a confirmation screen after a quiz is posted, telling whether it was scheduled or
 * assigned. The quiz travels through CacheHelper under the key "quiz": newInstance stores it in
 * the arguments, onSaveInstanceState writes it into the saved state, and onCreate reads it back
 * from the arguments on a fresh start or from the saved state after recreation. getTitle and
 * onViewCreated both branch on whether postAt is set, so a quiz with a post time reads as
 * scheduled and one without reads as assigned. The button closes the screen.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.cache.CacheHelper
import java.text.SimpleDateFormat
import java.util.Locale

class QuizComposerStatusFragment : BaseFragment() {
    /**
     * Null until onCreate reads the arguments or saved state; every reader uses safe calls, so a
     * missing quiz gives empty text or the unknown title.
     */
    private var quiz: Quiz? = null

    companion object {
        @JvmStatic
        fun newInstance(quiz: Quiz): QuizComposerStatusFragment {
            val fragment = QuizComposerStatusFragment()
            fragment.arguments = Bundle().apply {
                CacheHelper.putParcelCache(this, fragment, "quiz", quiz)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            arguments?.let {
                quiz = CacheHelper.getParcelCache(it, "quiz") as Quiz?
            }
        } else {
            quiz = CacheHelper.getParcelCache(savedInstanceState, "quiz") as Quiz?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quiz_componser_status
    }

    override fun getTitle(): String {
        // "Scheduled" vs "Assigned"
        return getString(
            when {
                // postAt is checked first, so a quiz with a post time counts as scheduled even
                // though it would also pass the non-null check below.
                quiz?.postAt != null -> R.string.successfully_scheduled
                quiz != null -> R.string.successfully_assigned
                else -> R.string.unknown
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dueDate = quiz?.dueAt
        val postDate = quiz?.postAt
        val quizHint = getString(R.string.quiz_compose_hint)

        val hintRule = LinkifiedText(quizHint, R.color.gray_content_text, false, null)
        // Month/day/year with a 12-hour time and AM/PM marker, using the device locale; the due
        // date reuses this same format.
        val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())

        // With a post time, the description embeds the formatted date and the hint, each styled by
        // its own rule; without one, the elvis falls back to the assigned text, which styles only
        // the hint.
        view.findViewById<AppCompatTextView>(R.id.tvQuizComposeDesc).text = postDate?.let {
            val dateText = dateFormat.format(it)
            val dateRule = LinkifiedText(dateText, R.color.black, true, null)
            LinkUtil.linkifyString(
                getString(
                    R.string.quiz_compose_scheduled_description,
                    dateText,
                    quizHint
                ),
                *arrayOf<LinkifiedRule>(
                    hintRule,
                    dateRule
                )
            )
        } ?: LinkUtil.linkifyString(getString(R.string.quiz_compose_assigned_description, quizHint), *arrayOf<LinkifiedRule>(hintRule))

        view.findViewById<AppCompatTextView>(R.id.tvQuizName).text = quiz?.quizContent?.title ?: ""
        view.findViewById<AppCompatTextView>(R.id.tvQuizStatus).text =
            getString(if (postDate != null) R.string.scheduled else R.string.label_assigned)
        view.findViewById<AppCompatTextView>(R.id.tvRecipients).text =
            MessageHeaderViewHolder.getTimelineMessageShowingRecipientNames(view.findViewById<AppCompatTextView>(R.id.tvRecipients).context, quiz?.recipients) ?: ""

        // The due date label is only filled when dueAt exists; otherwise it keeps whatever text
        // the layout gives it.
        dueDate?.let {
            view.findViewById<AppCompatTextView>(R.id.tvDueDate).text = dateFormat.format(it)
        }

        view.findViewById<Button>(R.id.btnGotIt).setOnClickListener {
            this.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "quiz", quiz)
        super.onSaveInstanceState(outState)
    }
}
