/*
 * Renders a quiz message as a card with icon, title, due or submission date, markdown description,
 * submission count and an action button. Construction looks up all child views once; setItem binds
 * the base message parts and then setContent, which either shows a deleted-quiz state or fills the
 * card and branches to setTeacherView for graders or setStudent for everyone else. The button
 * label follows the viewer's role and submission status, and its click is forwarded to the shared
 * callback with the bound message.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.setupMarkwon

/**
 * Reusable viewholder used with quiz messages in a stream item or stream detail.
 */
open class QuizViewHolder : BaseMessageViewHolder {
    /**
     * Child views found in initView; all are nullable so layouts missing an id still bind the
     * rest.
     */
    private var mQuizIconImageView: ImageView? = null
    private var mQuizIconBackgourndImageView: ImageView? = null
    private var mQuizNameTextView: TextView? = null
    private var mDueDateTextView: TextView? = null
    private var mContentTextView: TextView? = null
    private var mSubmittedTextView: TextView? = null
    private var mActionButton: Button? = null

    /**
     * true for stream item, false for stream detail.
     */
    constructor(view: View, callback: MessageCallback?, isStreamItem: Boolean) : this(
        view, callback, if (isStreamItem) 65469 else 65506
    )

    /**
     * Both constructors end here, so initView always runs right after the base holder is built.
     */
    constructor(view: View, callback: MessageCallback?, viewStatus: Int) : super(
        view, callback, viewStatus
    ) {
        initView(view)
    }

    private fun initView(itemView: View) {
        mQuizIconImageView = itemView.findViewById<ImageView>(R.id.imageViewThumbnail)
        mQuizIconBackgourndImageView = itemView.findViewById<ImageView>(R.id.circleCrop)
        mQuizNameTextView = itemView.findViewById<TextView>(R.id.textViewQuizName)
        mDueDateTextView = itemView.findViewById<TextView>(R.id.tvDueDate)
        mContentTextView = itemView.findViewById<TextView>(R.id.tvContent)
        mSubmittedTextView = itemView.findViewById<TextView>(R.id.tvSubmitted)
        mActionButton = itemView.findViewById<Button>(R.id.btnGo)
    }

    override fun setItem(message: Message?) {
        super.setItem(message)
        setContent(message)
    }

    override fun containsAttachments(): Boolean {
        return false
    }

    override fun containsBodyText(): Boolean {
        return false
    }

    override fun containsImagePreview(): Boolean {
        return false
    }

    protected fun setContent(message: Message?) {
        // The class color is applied before the deleted checks, so even a deleted quiz keeps its
        // colored icon.
        mQuizIconBackgourndImageView?.setBackgroundColor(getClassColor(message))
        mQuizIconImageView?.bringToFront()
        val item = message?.content as TimelineItem?
        if (item == null || (item.content !is Quiz) || (item.content as Quiz).quizContent == null) {
            // A missing item, non-quiz content or a quiz without quizContent all show the generic
            // deleted text.
            setDeletedQuiz(itemView.context.resources.getString(R.string.quiz_has_been_deleted))
            return
        }
        val quiz = item.content as Quiz?
        val gradeItem = quiz?.quizContent
        val submission = quiz?.submission

        //if the content for gradeItem is deleted
        if (gradeItem != null && gradeItem.id == 0L && gradeItem.creator == null) {
            // A grade item with id 0 and no creator counts as deleted, and its own description is
            // shown in place of the due date.
            setDeletedQuiz(gradeItem.description)
            return
        }
        // Without this context the title and description stay unfilled, but the date and button
        // below are still set.
        val context = mSubmittedTextView?.context
        if (context != null && gradeItem != null) {
            mQuizNameTextView?.setText(gradeItem.title)
            mSubmittedTextView?.text = context.getString(R.string.show_submitted, item.numLatestSubmissions)
            mContentTextView?.setupMarkwon(gradeItem.description)
            mSubmittedTextView?.visibility = View.VISIBLE
            mQuizNameTextView?.visibility = View.VISIBLE
            mContentTextView?.visibility = View.VISIBLE
        }
        // Graders get the due date and submission count with a view-results button; others get
        // their own submission or due date.
        if (item.isUserCanGrade) {
            setTeacherView(quiz)
            mActionButton?.setText(R.string.view_results)
            mActionButton?.visibility = View.VISIBLE
        } else {
            setStudent(quiz, submission)
            // Parents always see the quiz-results label; for others, submission statuses 2, 3 and
            // 4 show view results, and any other status or no submission shows take quiz.
            if (AppSession.isParent()) {
                mActionButton?.setText(R.string.view_quiz_results)
            } else if (submission != null) {
                val status = submission.status
                if (status == 2 || status == 3 || status == 4) {
                    mActionButton?.setText(R.string.view_results)
                } else {
                    mActionButton?.setText(R.string.take_quiz)
                }
            } else {
                mActionButton?.setText(R.string.take_quiz)
            }
            mActionButton?.visibility = View.VISIBLE
        }
        // Replaces the listener on each bind so a recycled row forwards its current message, not
        // an earlier one.
        mActionButton?.setOnClickListener(View.OnClickListener { view: View? ->
            mCallback?.onQuizActionButtonClick(message)
        })
    }

    /**
     * Returns early without a date view, leaving the submission count visibility untouched.
     */
    private fun setTeacherView(quiz: Quiz?) {
        val context = mDueDateTextView?.context ?: return
        val dueDate = DateUtil.getDateTimeString(quiz?.dueAt)
        val dueDateTime = context.getString(R.string.due_date_x, dueDate)
        mDueDateTextView?.text = dueDateTime
        mDueDateTextView?.setTextColor(ContextCompat.getColor(context, R.color.black2))
        mSubmittedTextView?.visibility = View.VISIBLE
    }

    /**
     * A submission shows its finish time; without one, a past due date is worded as late and
     * colored red, and an empty due date string leaves the previous text in place.
     */
    private fun setStudent(quiz: Quiz?, quizSubmission: QuizSubmission?) {
        val context = mDueDateTextView?.context ?: return
        if (quizSubmission != null) {
            val submissionDate = DateUtil.getDateTimeString(quizSubmission.finishedAt)
            val submissionDateTime = context.getString(R.string.submitted_date_x, submissionDate)
            mDueDateTextView?.text = submissionDateTime
            mDueDateTextView?.setTextColor(ContextCompat.getColor(context, R.color.black2))
        } else {
            val dueDate = quiz?.dueAt
            val dueDateString = DateUtil.getDateTimeString(dueDate)
            if (!Check.isNullOrEmpty(dueDateString)) {
                val isLate = DateUtil.isBeforeCurrentDate(dueDate)
                val dueDateTime: String?
                if (isLate) {
                    dueDateTime = context.getString(R.string.late_due_date_x, dueDateString)
                } else {
                    dueDateTime = context.getString(R.string.due_date_x, dueDateString)
                }
                mDueDateTextView?.text = dueDateTime
                mDueDateTextView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isLate) R.color.core_red else R.color.black2
                    )
                )
            }
        }
        // Students and parents never see the submission count.
        mSubmittedTextView?.visibility = View.GONE
    }

    /**
     * Reuses the due date view to carry the deleted description and hides every other field and
     * the button.
     */
    private fun setDeletedQuiz(description: String?) {
        mDueDateTextView?.text = description
        mQuizNameTextView?.visibility = View.GONE
        mDueDateTextView?.visibility = View.VISIBLE
        mContentTextView?.visibility = View.GONE
        mSubmittedTextView?.visibility = View.GONE
        mActionButton?.visibility = View.GONE
    }

    companion object {
        @LayoutRes
        val LAYOUT_ID: Int = R.layout.stream_layout_quiz
    }
}
