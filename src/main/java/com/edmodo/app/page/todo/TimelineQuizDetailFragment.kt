/*
 * Shows the detail screen for a quiz timeline item and lets a parent or student act on it.
 * onCreate restores the item id and cached TimelineItem from saved state or arguments.
 * onViewCreated builds the content holder before onActivityCreated calls refreshData. refreshData
 * fetches the quiz, the user's latest submission and the grade in parallel and stores the merged
 * quiz as the item's content, which initViews and every click handler read back. For students, the
 * call-to-action button and the bottom-sheet options both go through onTakeQuizClick, which may
 * create a submission on the server before starting QuizActivity; its result comes back through
 * onActivityResult.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.todo.quiz.QuizActivity
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI

/**
 * Implements the bottom-sheet listener so that options picked in the sheet opened from the edit
 * icon arrive at onBottomSheetOptionSelected.
 */
class TimelineQuizDetailFragment : BaseFragment(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * refreshData parses the quiz id from the second colon-separated part of this value and also
     * sends the whole value to the grade lookup.
     */
    private var mTimelineItemId: String? = null
    /**
     * After a successful refresh its content holds the fetched Quiz; if this is null, initViews
     * finds no quiz and shows the error view.
     */
    private var mTimelineItem: TimelineItem? = null
    /**
     * Created in onViewCreated, as the parent variant when the session is a parent; it is null
     * until then, so every use goes through a safe call.
     */
    private var mTimelineDetailContent: TimelineDetailContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so values saved by onSaveInstanceState are used after
        // recreation instead of the original arguments.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        if (bundle != null) {
            mTimelineItemId = bundle.getString(PARAM_ID)
            // Reads back the item stored under the same key by newInstance or onSaveInstanceState.
            mTimelineItem = CacheHelper.getParcelCache(bundle, PARAM_TIMELINE_ITEM) as TimelineItem?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(PARAM_ID, mTimelineItemId)
        // Mirrors onCreate so that both the id and the cached item survive recreation.
        CacheHelper.putParcelCache(outState, this, PARAM_TIMELINE_ITEM, mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_student_timeline_quiz_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before onActivityCreated calls refreshData, because initViews writes into
        // this holder.
        mTimelineDetailContent = createTimelineDetailContent(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshData()
    }

    private fun createTimelineDetailContent(view: View): TimelineDetailContent {
        return if (AppSession.isParent()) {
            ParentsTimelineDetailContent(view)
        } else TimelineDetailContent(view)
    }

    override fun refreshData() {
        // For example, an id whose second part after ":" is "42" gives 42, while a null id, an id
        // with no colon or a non-numeric second part all give 0.
        val quizId = mTimelineItemId?.let {
            it.split(":")
                ?.getOrNull(1)
                ?.toLongOrNull()
        } ?: 0L
        // 0 marks an unusable id, so no request is sent.
        if (quizId == 0L) {
            showErrorView(null)
            LogUtil.e { "Invalid quiz id" }
            return
        }
        showLoadingView()

        // The three requests start together, and each is awaited only after all of them are
        // started.
        launchIO {
            val quizDef = asyncIO {
                if (AppSession.isParent()) {
                    // For parents, the quiz is requested for the submitter returned by
                    // getSubmitterId.
                    OneAPI.service.getQuiz(quizId, getSubmitterId())
                } else {
                    OneAPI.service.getQuiz(quizId)
                }
            }
            // perPage = 1 returns at most one submission, and only that first one is attached to
            // the quiz.
            val quizSubmissionPageDef = asyncIO {
                OneAPI.service.getQuizSubmissionsByUser(
                    quizIds = quizId,
                    userIds = getSubmitterId().toString(),
                    perPage = 1
                )
            }
            // The !! cannot fail here, because a non-zero quizId can only come from a non-null id.
            val gradeDef = asyncIO { OneAPI.service.getGradeByTimelineId(mTimelineItemId!!) }
            // Only a failed quiz request ends the refresh with the error view.
            val quiz = try {
                quizDef.await()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                withUI { showErrorView(e) }
                return@launchIO
            }
            val submissions = try {
                quizSubmissionPageDef.await()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }
            // A failed grade request is logged and treated as no grade, so the rest of the detail
            // still shows.
            val grade = try {
                gradeDef.await()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }

            // Skips the UI steps when the fragment has already been detached while the requests
            // ran.
            if (!isAdded) {
                return@launchIO
            }

            withUI {
                setRefreshing(false)
            }

            if (quiz != null) {
                // The submission is attached only when the page has at least one entry.
                if (!submissions?.data.isNullOrEmpty()) {
                    val submission = submissions?.data?.getOrNull(0)
                    quiz.submission = submission
                }
                if (grade != null) {
                    quiz.grade = grade
                }

                mTimelineItem?.let { item ->
                    // copy timeline recipients to quiz when timeline item recipients available
                    item.recipients?.let {
                        // The item's recipients replace the quiz's recipients only when the item
                        // has some and the quiz has none.
                        if (!it.allRecipients.isNullOrEmpty() && quiz.recipients?.allRecipients.isNullOrEmpty()) {
                            quiz.recipients = it
                        }
                    }

                    // initViews and the click handlers read the quiz from here, not from a field
                    // of their own.
                    item.setContent(quiz)
                    item.isUserCanGrade = quiz.userCanGrade
                }

                withUI {
                    initViews()
                    showNormalView()
                }
            } else {
                LogUtil.e { "Quiz not found" }
                withUI {
                    showErrorView(null)
                }
            }
        }
    }

    /**
     * Branches on the session type: parents get the submission date, a grade row and a message
     * button, while students get a call-to-action label and an options sheet chosen by submission
     * status and the done flag.
     */
    private fun initViews() {
        val quiz = mTimelineItem?.content as? Quiz ?: run {
            showErrorView(null)
            return
        }
        mTimelineDetailContent?.item = mTimelineItem
        val submission = quiz.submission

        if (AppSession.isParent()) {
            if (submission != null) {
                when (submission.status) {
                    // Only statuses 3 and 4 show a submission date for parents.
                    3, 4 -> {
                        mTimelineDetailContent?.setSubmissionDate(submission.finishedAt)
                    }
                }
                (mTimelineDetailContent as? ParentsTimelineDetailContent)?.setGrade(
                    quiz.isShowScore,
                    quiz.grade,
                    object : ParentsTimelineDetailContent.ClickViewSubmissionListener {
                        override fun onClick() {
                            // Results open only when the quiz allows showing them; otherwise an OK
                            // dialog explains that viewing was disabled.
                            if (quiz.isShowResults) {
                                val intent = QuizActivity.viewResult(quiz, submission)
                                ActivityUtil.startActivity(activity, intent)
                            } else {
                                BaseAlertDialogFactory.showOkDialog(
                                    activity, 0, R.string.teacher_has_disabled_viewing_results
                                )
                            }
                        }
                    })
            }
            updateMsgTeacherBtn()
        } else {
            // student's menu
            val options = ArrayList<BottomSheetOption>()
            // No submission, or status 0 or 1, counts as not submitted: the edit icon is shown,
            // and the options depend on whether the item is marked as done.
            if (submission == null || submission.status == 0 || submission.status == 1) {
                view?.findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.VISIBLE
                val timelineItem = mTimelineItem
                // A done item shows the open-quiz label and its completion date, and offers only
                // mark-as-incomplete besides cancel.
                if (timelineItem != null && timelineItem.isMarkedAsDone) {
                    view?.findViewById<TextView>(R.id.textViewQuizCta)?.setText(R.string.open_quiz)
                    mTimelineDetailContent?.setCompletionDate(mTimelineItem?.markedAsDoneAt)
                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_INCOMPLETE, getString(R.string.mark_as_incomplete)))
                } else {
                    // Status 1 gives the resume label and anything else gives the take label; the
                    // same string is used for both the button and the sheet option.
                    val ctaStrResID = if (submission != null && submission.status == 1) {
                        R.string.resume_quiz
                    } else {
                        R.string.take_quiz
                    }
                    view?.findViewById<TextView>(R.id.textViewQuizCta)?.setText(ctaStrResID)
                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_TAKE_QUIZ, getString(ctaStrResID)))
                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_COMPLETE, getString(R.string.mark_as_complete)))
                }
            } else {
                // Submitted statuses hide the edit icon, so the sheet cannot be opened and its
                // list holds only cancel.
                view?.findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.GONE

                when (submission.status) {
                    2, 3 -> {
                        view?.findViewById<TextView>(R.id.textViewQuizCta)?.setText(R.string.review_quiz)
                    }
                    4 -> {
                        // graded: quiz has been graded, can see results & score
                        view?.findViewById<TextView>(R.id.textViewQuizCta)?.setText(R.string.view_results)
                        val grade = quiz.grade
                        // The score appears only when a grade exists and the quiz allows showing
                        // scores; otherwise setGrade(null) is called.
                        if (grade != null && quiz.isShowScore) {
                            mTimelineDetailContent?.setGrade(grade)
                        } else {
                            mTimelineDetailContent?.setGrade(null)
                        }
                    }
                }
                // Runs for every status that reaches this branch, including ones the when above
                // does not match.
                mTimelineDetailContent?.setSubmissionDate(submission.finishedAt)
            }
            // Cancel is always last; onBottomSheetOptionSelected has no branch for it, so choosing
            // it triggers nothing here.
            options.add(BottomSheetOption(OPTION_IS_CANCEL, getString(R.string.cancel)))

            // The listener captures this call's options list, which is rebuilt on every initViews
            // run.
            view?.findViewById<ImageView>(R.id.imageViewEdit)?.setOnClickListener {
                ListSelectionBottomSheetFragment.newInstance(null, options).apply {
                    setListener(this@TimelineQuizDetailFragment)
                }.showOnResume(this@TimelineQuizDetailFragment)
            }

            // CLICK_INTERVAL is passed to the click helper together with the handler.
            view?.findViewById<TextView>(R.id.textViewQuizCta)?.setOnClickListener(CLICK_INTERVAL) {
                onActionButtonClick()
            }
        }
    }

    /**
     * A finished quiz forwards its result to the host and closes this screen, while a result from
     * the item detail screen triggers a reload; a non-OK result does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_TAKE_QUIZ -> if (resultCode == Activity.RESULT_OK) {
                setResult(REQUEST_TAKE_QUIZ, data)
                finish()
            }
            REQUEST_TIMELINE_ITEM_DETAIL -> if (resultCode == Activity.RESULT_OK) {
                refreshData()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * For parents, the call-to-action button becomes a message-teacher button only when the item's
     * creator is a teacher; otherwise the button and its divider are hidden.
     */
    private fun updateMsgTeacherBtn() {
        val creator = mTimelineItem?.creator
        if (creator != null && creator.isTeacher) {
            view?.findViewById<View>(R.id.grayDividerView)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.textViewQuizCta)?.apply {
                visibility = View.VISIBLE
                setText(R.string.lib_message_teacher)
                setOnClickListener(MSSAGE_TITLE_INTERVAL) {
                    TrackParents.TrackDueTeacherClick().send()
                    ChatUtil.messageTeacher(activity, creator.id, R.string.lib_quiz_reply_message, mTimelineItem?.contentText)
                }
            }

        } else {
            view?.findViewById<View>(R.id.grayDividerView)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.textViewQuizCta)?.visibility = View.GONE
        }
    }

    /**
     * Uses the selected stream source's id when the host activity is a StreamSourceSelector with a
     * selection, and falls back to the current user otherwise.
     */
    private fun getSubmitterId(): Long {
        val streamSource = (activity as? StreamSourceSelector)?.selectedStreamSource
        var submitterId = AppSession.getCurrentUserId()
        if (streamSource != null) {
            submitterId = streamSource.streamSourceId
        }
        return submitterId
    }

    /**
     * Statuses 2 to 4 open the results; statuses 0 and 1 and a missing submission either open the
     * generic detail screen, if the item is marked as done, or start the take flow; any other
     * status does nothing.
     */
    private fun onActionButtonClick() {
        val quiz = mTimelineItem?.content as? Quiz ?: return
        val submission = quiz.submission
        when (submission?.status) {
            2, 3, 4 -> {
                if (quiz.isShowResults) {
                    val intent = QuizActivity.viewResult(quiz, submission)
                    ActivityUtil.startActivity(activity, intent)
                } else {
                    showTeacherDisableViewingResultDialog()
                }
            }
            0, 1, null -> {
                if (mTimelineItem?.isMarkedAsDone == true) {
                    ActivityUtil.startActivityForResult(
                        this,
                        TimelineItemDetailActivity.createIntent(mTimelineItem),
                        REQUEST_TIMELINE_ITEM_DETAIL)
                } else {
                    onTakeQuizClick(quiz)
                }
            }
        }
    }

    private fun onTakeQuizClick(quiz: Quiz) {
        // The checks run in order: a start time still in the future, then a passed stop time but
        // only when no submission exists (so an existing one can still be resumed), then the lock
        // flag. For example, a null startAt skips the first check.
        if (quiz.startAt != null && !DateUtil.isBeforeCurrentDate(quiz.startAt)) {
            // not started yet
            showQuizHasNotStartedDialog()
        } else if (quiz.submission == null && DateUtil.isBeforeCurrentDate(quiz.stopTakingAt)) {
            // passed due
            showHasPassedQuizDueDateDialog()
        } else if (quiz.isLocked) {
            showLockedQuizDialog()
        } else {
            // Without a submission, one must be created on the server before the quiz activity can
            // start.
            if (quiz.submission == null) {
                createQuizSubmission(quiz.id)
            } else {
                startQuizTakingActivity(quiz)
            }
        }
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(activity, true) { dialog, _ -> dialog?.cancel() }
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity) { dialog, _ -> dialog?.cancel() }
    }

    private fun showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(activity) { dialog, _ -> dialog?.cancel() }
    }

    private fun showTeacherDisableViewingResultDialog() {
        BaseAlertDialogFactory.showOkDialog(
            activity, 0, R.string.teacher_has_disabled_viewing_results
        )
    }

    /**
     * Creates a submission with the status string for 1, then re-fetches the quiz without a
     * submitter id and attaches the new submission. A null quiz is turned into an error that the
     * same catch block handles.
     */
    private fun createQuizSubmission(quizId: Long) {
        fragment.launchUI {
            try {
                val submission = withIO { OneAPI.service.createQuizSubmission(quizId, QuizSubmission.getStatusString(1)) }
                val quiz = withIO { OneAPI.service.getQuiz(quizId) } ?: throw IgnoredNetworkError(404, null)
                quiz.submission = submission

                startQuizTakingActivity(quiz)
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to create quiz submission" }
                val errors = NetworkErrorUtil.getErrors(e)
                // Server messages are matched by substring so that they show the same dialogs as
                // the local checks in onTakeQuizClick; a missing or unmatched message falls back
                // to a toast.
                when {
                    errors == null -> NetworkErrorHandler.showToast(e)
                    errors.contains("The quiz is past due") -> {
                        showHasPassedQuizDueDateDialog()
                    }
                    errors.contains("The quiz does not start") -> {
                        showQuizHasNotStartedDialog()
                    }
                    errors.contains("user can't take the quiz after stop_taking_at") -> {
                        showLockedQuizDialog()
                    }
                    else -> NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    /**
     * Uses REQUEST_TAKE_QUIZ so that onActivityResult can forward the outcome and close this
     * screen.
     */
    private fun startQuizTakingActivity(quiz: Quiz) {
        val intent = QuizActivity.takeQuiz(quiz, quiz.submission)
        ActivityUtil.startActivityForResult(this, intent, REQUEST_TAKE_QUIZ)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_IS_MARKED_AS_COMPLETE -> markQuizSubmissionStatus(true)
            OPTION_IS_MARKED_AS_TAKE_QUIZ -> {
                val quiz = mTimelineItem?.content as? Quiz ?: return
                onTakeQuizClick(quiz)
            }
            OPTION_IS_MARKED_AS_INCOMPLETE -> markQuizSubmissionStatus(false)
        }
    }

    /**
     * Updates the done flag on the server, then reports a result with REQUEST_TAKE_QUIZ as the
     * code and closes the screen before posting the change event.
     */
    private fun markQuizSubmissionStatus(markedAsDone: Boolean) {
        val id = mTimelineItem?.id ?: return
        launchUI {
            val item = withIO {
                OneAPI.service.updateTimelineStatus(id, markedAsDone)
            }
            this@TimelineQuizDetailFragment.setResult(REQUEST_TAKE_QUIZ)
            this@TimelineQuizDetailFragment.finish()
            // The returned item may be null; the event is then posted with null.
            item?.let { it.isMarkedAsDone = markedAsDone }
            EventBusUtil.post(SubscribeEvent.TimelineItemMarkAsDoneChanged(item))
        }
    }

    companion object {
        private const val PARAM_ID = "id"
        private const val PARAM_TIMELINE_ITEM = "timeline_item"
        private const val CLICK_INTERVAL = 1000L
        private const val MSSAGE_TITLE_INTERVAL = 2000L
        /**
         * The request codes differ from each other so onActivityResult can tell the two launches
         * apart.
         */
        private const val REQUEST_TAKE_QUIZ = 1500
        private const val REQUEST_TIMELINE_ITEM_DETAIL = 1503
        /**
         * The option ids are matched in onBottomSheetOptionSelected and must stay distinct.
         */
        private const val OPTION_IS_MARKED_AS_COMPLETE = 1001
        private const val OPTION_IS_MARKED_AS_INCOMPLETE = 1002
        private const val OPTION_IS_MARKED_AS_TAKE_QUIZ = 1003
        private const val OPTION_IS_CANCEL = 1004

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?) =
            TimelineQuizDetailFragment().applyArguments { fragment ->
                timelineItem?.let { putString(PARAM_ID, it.id)
                    // With a null item, neither value is stored, so onCreate reads a null id and
                    // refreshData shows the error view.
                    CacheHelper.putParcelCache(this, fragment, PARAM_TIMELINE_ITEM, it)
                }
            }
    }
}
