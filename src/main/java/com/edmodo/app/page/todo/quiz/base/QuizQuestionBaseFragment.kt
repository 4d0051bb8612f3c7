/*
 * Base for quiz question screens. It restores the quiz, the submitter and the question position
 * from arguments or saved state. It binds the shared question header (type label, markdown text,
 * attachments), then hands rendering to subclass hooks chosen by the transaction type. In onCreate
 * it takes the QuizContainer for the quiz id and keeps its data center, stash and submitter; the
 * question and user answer are always read live from the data center by position, so onCreate must
 * run before either is touched. It also listens to the submitter for answer errors, fills the
 * points and correctness lines, launches grading and applies the grading result back onto the
 * answer.
 */
package com.edmodo.app.page.todo.quiz.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.page.stream.detail.views.AttachmentsView
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.grade.GradeActivity
import com.edmodo.app.page.todo.quiz.submit.QuizContainer
import com.edmodo.app.page.todo.quiz.submit.QuizDataCenter
import com.edmodo.app.page.todo.quiz.submit.QuizStash
import com.edmodo.app.page.todo.quiz.submit.QuizSubmitter
import com.edmodo.app.page.todo.quiz.submit.submitIfNeed
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import java.text.DecimalFormat

/**
 * A base [Fragment] subclass for inheriting common data for quiz questions. Contains a [BaseData]
 * class to populate fragment arguments with information about the question. Child classes must
 * implement how to present the question given the question type
 *
 */
abstract class QuizQuestionBaseFragment : BaseFragment(), QuizSubmitter.QuizSubmitterListener {

    /**
     * Chooses which render hook requestData calls; TYPE_DEFAULT, the fallback when nothing is
     * stored, renders nothing.
     */
    protected var transactionType = TransactionType.TYPE_DEFAULT
    /**
     * Index of this fragment's question within the quiz; it keys every data-center lookup and
     * filters submitter error callbacks.
     */
    protected var position: Int = 0
    protected lateinit var quizStash: QuizStash
    /**
     * Re-read on every access rather than cached, so a change the data center holds for this
     * position is seen on the next read.
     */
    @get:JvmName("quizQuestionProp")
    protected val quizQuestion: QuizQuestion?
        get() = quizDataCenter.getQuizQuestion(position)

    @get:JvmName("quizUserAnswerProp")
    protected val quizUserAnswer: QuizUserAnswer?
        get() = quizDataCenter.getQuizUserAnswer(position)

    protected fun getQuizQuestion() = quizQuestion

    protected fun getQuizUserAnswer() = quizUserAnswer
    private lateinit var quizContainer: QuizContainer
    private var quizCreatorId: Long = 0
    private lateinit var quizDataCenter: QuizDataCenter
    private var quizId: Long = 0
    private lateinit var quizSubmitter: QuizSubmitter
    /**
     * When false, a non-teacher viewing results gets the limited view instead of the full one.
     */
    private var showFullResult = false
    private var submitterId: Long = 0
    private var submitterName: String? = null
    /**
     * Compared against 1, 2 and 3 in onPause and setQuestionPoints; the initial 400 is overwritten
     * in onCreate whenever a bundle is present, and a missing key then reads as 0.
     */
    private var submissionStatus = 400


    /**
     * Carries the arguments a subclass needs; toBundle writes them under the same keys that
     * onCreate reads and onSaveInstanceState writes, so a fragment built from it restores
     * identically after recreation.
     */
    data class BaseData(
        val transactionType: TransactionType,
        val submitterId: Long = 0,
        val submitterName: String? = null,
        val quizId: Long,
        val quizCreatorId: Long,
        val showFullResult: Boolean,
        val submissionStatus: Int,
        val position: Int
    ) {

        fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_TRANSACTION_TYPE, transactionType)
            bundle.putLong(KEY_SUBMITTER_ID, submitterId)
            bundle.putString(KEY_SUBMITTER_NAME, submitterName)
            bundle.putLong(KEY_QUIZ_ID, quizId)
            bundle.putLong(KEY_QUIZ_CREATOR_ID, quizCreatorId)
            bundle.putBoolean(KEY_SHOW_FULL_RESULT, showFullResult)
            bundle.putInt(KEY_SUBMISSION_STATUS, submissionStatus)
            bundle.putInt(KEY_POSITION, position)

            return bundle
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.apply {
            // Saved state is preferred over arguments; if both are null every field keeps its
            // initializer. A missing or non-TransactionType value falls back to TYPE_DEFAULT.
            transactionType = getSerializable(KEY_TRANSACTION_TYPE) as? TransactionType
                    ?: TransactionType.TYPE_DEFAULT

            submitterId = getLong(KEY_SUBMITTER_ID)
            submitterName = getString(KEY_SUBMITTER_NAME)
            quizId = getLong(KEY_QUIZ_ID)
            quizCreatorId = getLong(KEY_QUIZ_CREATOR_ID)
            showFullResult = getBoolean(KEY_SHOW_FULL_RESULT)
            submissionStatus = getInt(KEY_SUBMISSION_STATUS)
            position = getInt(KEY_POSITION)
        }

        // The container is looked up by quizId, so the bundle must be read first; the three
        // lateinit fields are assigned only here, and using them before onCreate throws.
        quizContainer = QuizContainer.newInstance(quizId)
        quizStash = quizContainer.quizStash
        quizDataCenter = quizContainer.quizDataCenter
        quizSubmitter = quizContainer.quizSubmitter
        // Registered here and removed in onDestroy, so callbacks arrive for the whole fragment
        // lifetime, including while its view does not exist.
        quizSubmitter.addListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subclasses return 0 to skip the type label.
        if (getQuestionTypeStringId() != 0) {
            requireView().findViewById<TextView>(R.id.textviewQuestionType)?.setText(getQuestionTypeStringId())
        }

        // Each view lookup is null-safe, so a layout without a given view simply skips that part.
        // A missing question renders as empty markdown.
        requireView().findViewById<TextView>(R.id.richtextviewQuestion)?.apply {
            val questionText = quizQuestion?.text.orEmpty()
            MarkwonHelper.setupMarkwon(this, questionText)
        }

        requireView().findViewById<AttachmentsView>(R.id.avAttachments)?.question =
                quizQuestion
    }

    /**
     * Writes the same fields under the same keys as BaseData.toBundle, so onCreate reads either
     * source the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putSerializable(KEY_TRANSACTION_TYPE, transactionType)
            putLong(KEY_SUBMITTER_ID, submitterId)
            putString(KEY_SUBMITTER_NAME, submitterName)
            putLong(KEY_QUIZ_ID, quizId)
            putLong(KEY_QUIZ_CREATOR_ID, quizCreatorId)
            putBoolean(KEY_SHOW_FULL_RESULT, showFullResult)
            putInt(KEY_SUBMISSION_STATUS, submissionStatus)
            putInt(KEY_POSITION, position)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Only while submissionStatus is 1 does leaving the screen hand this question to
        // submitIfNeed; other statuses never submit from here.
        if (submissionStatus == 1) {
            quizSubmitter.submitIfNeed(position)
        }
        super.onPause()
    }

    override fun onDestroy() {
        quizSubmitter.removeListener(this)
        super.onDestroy()
    }

    private fun setTeacherComment(shouldShowTeacherComment: Boolean, quizUserAnswer: QuizUserAnswer?) {
        // Showing needs both the flag and a non-empty comment; otherwise the stub is hidden.
        // Making a ViewStub visible inflates it, which is why the avatar and name views are looked
        // up after that step; both are then hidden so only the comment text shows.
        if (shouldShowTeacherComment && !quizUserAnswer?.comment.isNullOrEmpty()) {
            requireView().findViewById<ViewStub>(R.id.stubTeacherComment)?.visibility =
                    View.VISIBLE
            requireView().findViewById<View>(R.id.ivTeacherCommentAvatar)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTeacherName)?.text = ""
            requireView().findViewById<TextView>(R.id.tvTeacherName)?.visibility = View.GONE
            // If the comment text view is absent the method returns early; nothing follows either
            // way.
            requireView().findViewById<TextView>(R.id.tvTeacherCommentContent)?.apply {
                text = quizUserAnswer?.comment.orEmpty()
            } ?: return
        } else {
            requireView().findViewById<ViewStub>(R.id.stubTeacherComment)?.visibility =
                    View.GONE
        }
    }

    /**
     * Based on the transaction type, show the questions using various states. Child fragments must
     * implement the [showTakeQuiz], [showViewResult], [showViewResultLimit], and [showQuizPreview]
     */
    protected fun requestData() {
        // Only the view-result case passes true to setTeacherComment, and teachers always get the
        // full result view even when showFullResult is false.
        when (transactionType) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                showTakeQuiz()
                setTeacherComment(false, quizUserAnswer)
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                if (showFullResult || AppSession.isTeacher()) {
                    showViewResult()
                } else {
                    showViewResultLimit()
                }
                setTeacherComment(true, quizUserAnswer)
            }
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                showQuizPreview()
                setTeacherComment(false, quizUserAnswer)
            }

            else -> Unit
        }
    }

    /**
     * Nothing to do on success.
     */
    override fun onAnswerUpdateSuccess(position: Int, quizUserAnswer: QuizUserAnswer) {
    }

    override fun onAnswerUpdateError(position: Int, error: NetworkError) {
        // Callbacks carry a position and are filtered by it, so only the fragment that owns the
        // failed question logs it and shows the toast.
        if (position == this.position) {
            LogUtil.e(error) { "Error updating answer." }
            NetworkErrorHandler.showToast(error)
            ExceptionLogUtil.log(error)
        }
    }

    /**
     * Fills the points line through the x_out_of_y_points string; the total falls back to the
     * unknown string when the question has none.
     */
    fun setQuestionPoints(visible: Boolean, quizQuestion: QuizQuestion?, quizUserAnswer: QuizUserAnswer?) {
        if (visible) {
            val totalPoints = (quizQuestion?.totalPoints?.toString() ?: getString(R.string.unknown))
            var points = 0.0

            // This branch applies only when submissionStatus is 2 or 3 and the answer's statusInt
            // is 4; every other combination shows the stored score below.
            if ((submissionStatus == 3 || submissionStatus == 2) && (quizUserAnswer?.statusInt == 4)) {
                // the answer still waits for manual grading

                if (AppSession.isTeacher()) {
                    // Only the quiz creator gets the tappable add_grade link; other teachers and
                    // students see 0 out of the total.
                    if (AppSession.getCurrentUserId() == quizCreatorId) {
                        // points is assigned before the click lambda is built, and the lambda
                        // reads it when tapped. For a 5-point question GradeActivity opens with
                        // 5.0 as the points, together with the answer id and version, each
                        // defaulting to 0 when the answer is null.
                        points = quizQuestion?.totalPoints?.toDouble() ?: 0.0
                        requireView().findViewById<TextView>(R.id.textviewQuestionPoints)
                                ?.apply {
                                    text = LinkUtil.linkifyString(
                                            getString(
                                                    R.string.x_out_of_y_points,
                                                    getString(R.string.add_grade),
                                                    totalPoints
                                            ), *arrayOf<LinkifiedRule>(
                                            LinkifiedText(
                                                    getString(R.string.add_grade),
                                                    R.color.blue_text,
                                                    false,
                                                    View.OnClickListener {
                                                        ActivityUtil.startActivityForResult(
                                                                this@QuizQuestionBaseFragment,
                                                                GradeActivity.createIntent(
                                                                        quizUserAnswer?.id
                                                                                ?: 0,
                                                                        points,
                                                                        quizUserAnswer?.version
                                                                                ?: 0
                                                                ),
                                                                REQUEST_CODE_ANSWER_GRADE
                                                        )
                                                    }

                                                        )
                                        )
                                    )
                                }
                        requireView().findViewById<TextView>(R.id.textviewQuestionPoints)
                                ?.apply {
                                    // Without LinkMovementMethod the linkified span would not
                                    // receive taps.
                                    movementMethod = LinkMovementMethod.getInstance()
                                }
                    } else {
                        requireView().findViewById<TextView>(R.id.textviewQuestionPoints)
                                ?.apply {
                                    text = getString(R.string.x_out_of_y_points, "0", totalPoints)

                                }
                    }

                } else {
                    // just student to see points line
                    requireView().findViewById<TextView>(R.id.textviewQuestionPoints)
                            ?.apply {
                                text = getString(R.string.x_out_of_y_points, "0", totalPoints)

                            }
                }
            } else {
                // A null answer falls back to points, which is still 0.0 on this branch. With 2.5
                // scored of 5, the first argument is "2.5" and the second "5".
                val studentPoint = (quizUserAnswer?.points ?: points).toPointString()
                requireView().findViewById<TextView>(R.id.textviewQuestionPoints)?.apply {
                    text = getString(R.string.x_out_of_y_points, studentPoint, totalPoints)
                }
            }

            requireView().findViewById<TextView>(R.id.textviewQuestionPoints)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.textviewQuestionPoints)?.apply {
                visibility = View.GONE
            }
        }
    }

    fun setAnswerCorrectStatus(visible: Boolean, quizUserAnswer: QuizUserAnswer?) {
        // statusInt 1 counts as correct; any other value, including a null answer, gets the
        // incorrect text and color.
        val isCorrect = quizUserAnswer?.statusInt == 1
        // The current user sees the you string instead of their own name. The line is hidden when
        // no name is available, but its text and color are still set.
        val studentName = if (submitterId == AppSession.getCurrentUserId()) {
            getString(R.string.you)
        } else {
            submitterName
        }
        requireView().findViewById<TextView>(R.id.textviewAnswerCorrectStatus)?.apply {
            visibility = if (visible && !studentName.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = getString(
                    if (quizUserAnswer?.statusInt == 1) {
                        R.string.who_answered_correctly
                    } else {
                        R.string.who_answered_incorrectly
                    },
                    studentName
            )
            setTextColor(
                    if (isCorrect) {
                        ContextCompat.getColor(context, R.color.quiz_answer_correct)
                    } else {
                        ContextCompat.getColor(context, R.color.quiz_answer_incorrect)
                    }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful grading result is handled. Missing extras default to 0 points, version
        // 0 and status 4, the status that brings the grading link back. The answer object returned
        // by the data center is changed in place, and the points line is then redrawn by reading it
        // again.
        if (requestCode == REQUEST_CODE_ANSWER_GRADE && resultCode == Activity.RESULT_OK) {
            quizUserAnswer?.apply {
                points = data?.getDoubleExtra("points", 0.0) ?: 0.0
                version = data?.getIntExtra("version", 0) ?: 0
                resetStatus(data?.getIntExtra("status", 4) ?: 4)
            }

            setQuestionPoints(true, quizQuestion, quizUserAnswer)
        }
    }

    /**
     * String resource for the question type label, or 0 for none.
     */
    @StringRes
    protected abstract fun getQuestionTypeStringId(): Int
    protected abstract fun showTakeQuiz()
    protected abstract fun showViewResult()
    protected abstract fun showViewResultLimit()
    protected abstract fun showQuizPreview()

    companion object {
        private const val KEY_TRANSACTION_TYPE = "type"
        private const val KEY_SUBMITTER_ID = "submitter_id"
        private const val KEY_SUBMITTER_NAME = "submitter_name"
        private const val KEY_QUIZ_ID = "quiz_id"
        private const val KEY_QUIZ_CREATOR_ID = "quiz_creator_id"
        private const val KEY_SHOW_FULL_RESULT = "show_results"
        private const val KEY_SUBMISSION_STATUS = "submission_status"
        private const val KEY_POSITION = "position"
        // Links the grading launch in setQuestionPoints to its branch in onActivityResult.
        private const val REQUEST_CODE_ANSWER_GRADE = 1504
        // Shared, lazily built formatter with up to two decimals and no trailing separator, so 3.0
        // becomes 3, 2.5 stays 2.5 and 1.234 becomes 1.23.
        private val pointFormat by lazy {
            DecimalFormat("##.##").apply {
                isDecimalSeparatorAlwaysShown = false
            }
        }

        private fun Double.toPointString(): String = pointFormat.format(this)
    }
}
