/*
 * Shows a quiz summary panel for a host fragment: a question list, a position label with previous
 * and forward arrows, a points line, an answered count and a submit button. onCreate restores its
 * settings from saved state or arguments, gets the shared QuizContainer for the quiz id and
 * subscribes to its QuizStash, so stashed answers refresh the list. The host drives the panel
 * through QuizStateListener callbacks for position, sliding and bottom-sheet state. User actions
 * go back through QuizOverViewFragmentListener. Expanding the sheet, or pressing submit, first
 * sends all pending answers through QuizSubmitter and reacts once they finish.
 */
package com.edmodo.app.page.todo.quiz.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.quiz.QuizStateListener
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.page.todo.quiz.submit.QuizContainer
import com.edmodo.app.page.todo.quiz.submit.QuizDataCenter
import com.edmodo.app.page.todo.quiz.submit.QuizStash
import com.edmodo.app.page.todo.quiz.submit.QuizSubmitter
import com.edmodo.app.page.todo.quiz.submit.QuizUserAnswerStashListener
import com.edmodo.app.page.todo.quiz.submit.submitAll
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.layout_quiz_overview_fragment.*
import java.text.DecimalFormat

/**
 * Quiz overview fragment.
 */
class QuizOverViewFragment : BaseFragment(), QuizOverViewAdapter.QuizOverViewAdapterListener,
        QuizSubmitter.QuizSubmitAllListener, QuizUserAnswerStashListener, QuizStateListener {

    /**
     * Mode read in onCreate; it decides which controls onViewCreated shows and whether the
     * final-question submit link can appear.
     */
    private var type = TransactionType.TYPE_DEFAULT
    /**
     * Looked up by quizId in onCreate; the stash, data center and submitter below are all taken
     * from it, so they share one quiz's state.
     */
    private lateinit var quizContainer: QuizContainer
    private lateinit var quizStash: QuizStash
    private lateinit var quizDataCenter : QuizDataCenter
    private lateinit var quizSubmitter: QuizSubmitter
    private var quizSubmission: QuizSubmission? = null
    private var quizId = 0L
    private var grade: Grade? = null
    private var listener : QuizOverViewFragmentListener? = null
    /**
     * Replaced on every expand in submitAll; it refreshes the list and, when showGrade is set,
     * rewrites the points from the adapter's scores.
     */
    private var notifyAfterSubmitAll: QuizSubmitter.QuizSubmitAllListener? = null
    private var adapter: QuizOverViewAdapter? = null

    /**
     * Prints at most two decimals and no trailing zeros: 8.0 shows as "8", 7.5 as "7.5", 2.346 as
     * "2.35".
     */
    private val format: DecimalFormat by lazy { DecimalFormat("##.##") }
    /**
     * Set by setQuizPoints and read later by the submit-all callback to decide whether to rewrite
     * the earned-over-total text.
     */
    private var showGrade = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            // Saved state wins over arguments, so a recreated fragment uses what
            // onSaveInstanceState wrote; if both are null the defaults stay and quizId stays 0.
            type = it.getSerializable(ARGUMENTS_KEY_TYPE) as? TransactionType ?: TransactionType.TYPE_DEFAULT
            quizId = it.getLong(ARGUMENTS_KEY_QUIZ_ID, 0)
            grade = CacheHelper.getParcelCache(it, ARGUMENTS_KEY_GRADE) as Grade?
            quizSubmission = it.getParcelable(ARGUMENTS_KEY_QUIZ_SUBMISSION)
        }
        // Must run before the view is built, because onViewCreated and the host callbacks read
        // quizDataCenter and quizSubmitter.
        quizContainer = QuizContainer.newInstance(quizId)
        quizStash = quizContainer.quizStash
        quizDataCenter = quizContainer.quizDataCenter
        quizSubmitter = quizContainer.quizSubmitter
        // Paired with removeListener in onDestroy; stash events reach onAnswerStashed.
        quizStash.addListener(this)

        // A missing or non-implementing target is only logged; every listener call below is
        // null-safe, so clicks then do nothing.
        listener = targetFragment as? QuizOverViewFragmentListener
        if (listener == null) {
            ExceptionLogUtil.log(IllegalArgumentException("The parent fragment of QuizOverViewFragment " +
                    "should be implemented QuizOverViewFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_quiz_overview_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TYPE_DEFAULT matches no branch, so submit, points and answer count keep their layout
        // state.
        when (type) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                setSubmitQuiz(true)
                setQuizPoints(false, false)
                setAnswerCount(false)
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                setSubmitQuiz(false)
                setQuizPoints(true, true)
                setAnswerCount(true)
            }
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                setSubmitQuiz(false)
                setQuizPoints(true, false)
                setAnswerCount(false)
            }
        }
        rvQuestionList.layoutManager = LinearLayoutManager(context)
        adapter = QuizOverViewAdapter(type, this)
        rvQuestionList.adapter = adapter
        // With no item animator, list updates from setList appear without change animations.
        rvQuestionList.itemAnimator = null
        // First fill of the list; later fills come from stash events and finished submits.
        updateOverViewData()
        // binding states
        imageviewForward.setImageResource(when (type) {
            TransactionType.TYPE_TAKE_QUIZ -> R.drawable.ic_svg_arrow_right_circle_blue
            else -> R.drawable.svg_ic_right_arrow_2_grey
        })
        // handle events
        textviewCollapsedSubmit.setOnClickListener {
            listener?.expandQuizOverview()
        }
        imageviewPrevious.setOnClickListener {
            listener?.quizPrevious()
        }
        imageviewForward.setOnClickListener {
            listener?.quizForward()
        }
        // Starts at question 0: with 5 questions the label gets 1 and 5, previous is hidden and
        // forward shown.
        initQuizPosition()
        relativeLayoutTitle.setOnClickListener {
            listener?.onClickQuizOverviewTitle()
        }
    }

    private fun initQuizPosition() {
        quizPositionChange(0, quizDataCenter.quizQuestionSize())
    }

    override fun quizPositionChange(position: Int, totalCount: Int) {
        // Views may not exist when the host calls before attaching or after detaching, so the
        // update is skipped then.
        if (!isAdded) return

        setCurrentQuestionText(position, totalCount)
        setPreviousForward(position, totalCount)
        setSubmitBtnState(position ,totalCount)
    }

    override fun quizOverviewSliding(ratio: Float) {
        if (!isAdded) return

        // fully faded in once a fifth of the sheet is expanded
        val effectiveRatio = (5 * ratio).coerceAtMost(1f)
        if (ratio > 0) {
            relativeLayoutExpandedTitle.visibility = View.VISIBLE
            relativeLayoutExpandedTitle.alpha = effectiveRatio
        } else {
            // At ratio 0 or below the expanded title leaves the layout entirely.
            relativeLayoutExpandedTitle.visibility = View.GONE
        }
        constraintQuizOverviewCollapsedTitle.alpha = 1 - effectiveRatio
    }

    override fun onQuizOverviewStateChanged(newState: Int) {
        // Only STATE_EXPANDED is handled; other sheet states are ignored.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                updateViewResultTitle()
                submitAll()
            }
        }
    }

    private fun submitAll() {
        // Skips the call if onCreate has not yet set up the submitter.
        if (!::quizSubmitter.isInitialized) return

        notifyAfterSubmitAll = object : QuizSubmitter.QuizSubmitAllListener {
            override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
                updateOverViewData()
                if (showGrade) {
                    tvPoints?.let {
                        // graded false picks the not-fully-graded string; true, or no adapter,
                        // picks the normal result string.
                        it.text = getString(if (adapter?.getGraded() == false) R.string.quiz_point_not_fully_graded else
                            R.string.quiz_question_points_view_result,
                                format.format(adapter?.getUserScore()), format.format(adapter?.getTotalScore()))
                    }
                }
            }
        }
        quizSubmitter.submitAll(notifyAfterSubmitAll)
    }

    private fun updateViewResultTitle() {
        // Other modes keep the points text set in onViewCreated.
        if (type == TransactionType.TYPE_VIEW_RESULT) {
            setQuizPoints(true, true)
        }
    }

    private fun setCurrentQuestionText(position: Int, totalCount: Int) {
        // A negative position, one at or past the total, or a total of 0 clears the label.
        val title = if (position in 0 until totalCount) {
            getString(R.string.x_of_x, (position + 1), totalCount)
        } else {
            null
        }
        textviewQuestionPosition.text = title
    }

    private fun setSubmitBtnState(position: Int, totalCount: Int) {
        // With 5 questions the link shows only at position 4, and only in take mode.
        if (type == TransactionType.TYPE_TAKE_QUIZ && position + 1 == totalCount) {
            textviewCollapsedSubmit.visibility = View.VISIBLE
        } else {
            textviewCollapsedSubmit.visibility = View.GONE
        }
    }

    private fun setPreviousForward(position: Int, totalCount: Int) {
        // Forward hides on the last question; previous hides at position 0 or below.
        if (position + 1 == totalCount) {
            imageviewForward.visibility = View.GONE
        } else {
            imageviewForward.visibility = View.VISIBLE
        }
        if (position <= 0) {
            imageviewPrevious.visibility = View.GONE
        } else {
            imageviewPrevious.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same keys onCreate reads, so a restore follows the same path as first
        // creation.
        outState.putSerializable(ARGUMENTS_KEY_TYPE, type)
        outState.putLong(ARGUMENTS_KEY_QUIZ_ID, quizId)
        outState.putParcelable(ARGUMENTS_KEY_QUIZ_SUBMISSION, quizSubmission)
        CacheHelper.putParcelCache(outState, this, ARGUMENTS_KEY_GRADE, grade)
        super.onSaveInstanceState(outState)
    }

    override fun onQuestionItemClick(position: Int) {
        listener?.onQuestionItemClick(position)
    }

    override fun onAnswerStashed(position: Int) {
        // The position is ignored; the whole overview list is fetched again.
        updateOverViewData()
    }

    /**
     * Callback used by the submit button; it hides the wait indicator shown on click.
     */
    override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
        hideWaitIndicator()
        if (anySubmitsFailed) {
            ToastUtil.showShort(R.string.error_general)
        } else {
            // Success opens a confirmation that reports how many questions are not fully answered;
            // confirming asks the host to submit the quiz.
            AlertDialogFactory.showSubmitQuizDialog(activity, quizDataCenter.getNoFullAnsweredCount()) {_, _ ->
                listener?.doSubmitQuiz()
            }
        }
    }

    private fun updateOverViewData() {
        // adapter is null before onViewCreated, so earlier calls change nothing.
        adapter?.setList(quizDataCenter.obtainOverviewData().toMutableList())
    }

    private fun setSubmitQuiz(visible: Boolean) {
        if (visible) {
            tvSubmit?.let {
                it.setOnClickListener {
                    showWaitIndicator(false)
                    // Pending answers are sent first, with this fragment as listener, so the
                    // dialog appears only after all submits finish.
                    quizSubmitter.submitAll(this@QuizOverViewFragment)
                }
            }
            tvSubmit?.visibility = View.VISIBLE
        } else {
            tvSubmit?.visibility = View.GONE
        }
    }

    private fun setQuizPoints(visible: Boolean, showGrade: Boolean) {
        this.showGrade = showGrade
        if (visible) {
            // A grade string that is missing or not a number falls back to the data center's sum;
            // gradeTotal "10" and gradeScore "7.5" show 7.5 of 10.
            var totalGrade = grade?.gradeTotal?.toDoubleOrNull() ?: quizDataCenter.sumQuizGrade(showGrade)
            if (showGrade) {
                var userObtainedGradeTotal = grade?.gradeScore?.toDoubleOrNull() ?: quizDataCenter.sumQuizUserObtainedGrade()
                val status = quizSubmission?.status
                // A status of 3 picks the not-fully-graded string; any other value, including
                // null, picks the normal result string.
                if (status == 3) {
                    tvPoints?.text = getString(R.string.quiz_point_not_fully_graded, format.format(userObtainedGradeTotal),
                            format.format(totalGrade))
                } else {
                    tvPoints?.text = getString(R.string.quiz_question_points_view_result, format.format(userObtainedGradeTotal),
                            format.format(totalGrade))
                }
            } else {
                tvPoints?.text = getString(R.string.quiz_question_points_preview, format.format(totalGrade))
            }
            tvPoints?.visibility = View.VISIBLE
        } else {
            tvPoints?.visibility = View.GONE
        }
    }

    private fun setAnswerCount(visible: Boolean) {
        if (visible) {
            val total = quizDataCenter.quizQuestionSize()
            // Answered is the total minus the not-fully-answered count: 10 questions with 3 open
            // give 7 of 10, and the plural form follows the total.
            val answeredCount = total - quizDataCenter.getNoFullAnsweredCount()
            tvAnswerCount?.text = resources.getQuantityString(R.plurals.quiz_question_answer_count, total, answeredCount, total)
            tvAnswerCount?.visibility = View.VISIBLE
        } else {
            tvAnswerCount?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Stops stash events from calling back into a destroyed fragment.
        quizStash.removeListener(this)
        super.onDestroy()
    }

    /**
     * Implemented by the target fragment; every call from this fragment goes through a nullable
     * reference.
     */
    interface QuizOverViewFragmentListener {
        fun quizPrevious()
        fun quizForward()
        fun expandQuizOverview()
        fun doSubmitQuiz()
        fun onQuestionItemClick(position: Int)
        fun onClickQuizOverviewTitle()
    }

    companion object {
        private const val ARGUMENTS_KEY_TYPE = "type"
        private const val ARGUMENTS_KEY_QUIZ_ID = "quiz_id"
        private const val ARGUMENTS_KEY_GRADE = "grade"
        private const val ARGUMENTS_KEY_QUIZ_SUBMISSION = "quiz_submission"

        /**
         * Builds the arguments that onCreate reads; the grade goes through CacheHelper with the
         * new fragment instead of straight into the bundle.
         */
        fun newInstance(type: TransactionType, quizId: Long, grade: Grade?, quizSubmission: QuizSubmission?): QuizOverViewFragment {
            val fragment = QuizOverViewFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARGUMENTS_KEY_TYPE, type)
            bundle.putParcelable(ARGUMENTS_KEY_QUIZ_SUBMISSION, quizSubmission)
            bundle.putLong(ARGUMENTS_KEY_QUIZ_ID, quizId)
            CacheHelper.putParcelCache(bundle, fragment, ARGUMENTS_KEY_GRADE, grade)
            fragment.arguments = bundle
            return fragment
        }
    }
}
