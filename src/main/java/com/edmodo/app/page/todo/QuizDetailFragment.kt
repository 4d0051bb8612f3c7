/*
 * Shows one quiz from a timeline item and lets the user take, resume or review it, or, for users
 * who can grade, open the submissions list. The timeline item comes in through arguments or saved
 * state under the "timeline_item" cache key. getInitData fetches the quiz, the user's submissions
 * and the grade in parallel and merges them into that item; onInitDataAvailable then draws the
 * labels, the action button and the menu visibility. A button click goes through
 * onActionButtonClick and onTakeQuizClick, which may create a submission first, then opens the
 * quiz screen with request code 1500; a RESULT_OK result reloads the data.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.todo.quiz.QuizActivity
import com.edmodo.app.page.todo.quiz.QuizSubmissionsActivity
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.constant.Code
import java.util.Date

class QuizDetailFragment : BaseDataFragment<TimelineItem>() {

    /**
     * The item being shown. It is read in onCreate, filled with quiz content in getInitData,
     * returned as initData and written back in onSaveInstanceState.
     */
    private var timelineItem: TimelineItem? = null

    /**
     * Set only when the print A/B flag is on and the menu has been built; otherwise it stays null
     * and the ?. updates in onInitDataAvailable do nothing.
     */
    private var downloadMenu: MenuItem? = null

    /**
     * Set only for parents, once the menu coroutine has run; null for everyone else.
     */
    private var messageTeacherMenu: MenuItem? = null

    /**
     * Created in onViewCreated and filled with the timeline item in onInitDataAvailable.
     */
    private var timelineItemSharedContent: TimelineItemSharedContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated fragment gets the item saved with its
        // fetched content rather than the one from newInstance.
        val bundle = savedInstanceState ?: arguments
        timelineItem = bundle?.let { CacheHelper.getParcelCache(it, "timeline_item") }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is filled in a coroutine because the parent check and the A/B flag are read on
        // IO. initData may still be null at this point, which hides both items (false and 0
        // defaults), so onInitDataAvailable sets their visibility again.
        fragment.launchUI {
            inflater.inflate(R.menu.menu_quiz_detail, menu)
            if (withIO { AppSession.isParent }) {
                messageTeacherMenu = menu.findItem(R.id.actionMessageTeacher)
                // The message item is visible only when the timeline item's creator is a teacher.
                messageTeacherMenu?.isVisible = initData?.creator?.isTeacher == true
            } else {
                menu.removeItem(R.id.actionMessageTeacher)
            }
            if (withIO { ABTestUtils.isPrintQuizSubmissionsEnable() }) {
                downloadMenu = menu.findItem(R.id.menuDownload)
                // The item shows only for graders with at least one turned-in submission; for
                // example, userCanGrade true with turnedInCount 0 hides it.
                downloadMenu?.isVisible = shouldShowDownloadSubmissionPdfMenu(
                    userCanGrade = initData?.isUserCanGrade ?: false,
                    turnInCount = (initData?.content as? Quiz)?.turnedInCount ?: 0
                )
            } else {
                menu.removeItem(R.id.menuDownload)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuDownload -> {
                val quiz = initData?.content as? Quiz
                val userCanGrade = initData?.isUserCanGrade == true
                // A null quiz means the content has not been merged yet, or the quiz fetch
                // returned null. Either case gives the "still fetching" toast.
                if (quiz != null) {
                    if (userCanGrade) {
                        AttachmentsUtil.downloadQuizSubmissionsPDF(
                            fragment, quiz.id, quiz.quizContent?.title
                        )
                    } else {
                        ToastUtil.showShort(R.string.do_not_have_permission_access_resource)
                    }
                } else {
                    ToastUtil.showShort(R.string.still_fetching_data)
                }
                true
            }
            R.id.actionMessageTeacher -> {
                val quiz = initData?.content as? Quiz
                // The recipient is taken from the quiz's creator, while the menu visibility is
                // based on the timeline item's creator.
                val teacher = quiz?.creator
                if (teacher != null && teacher.isTeacher) {
                    ChatUtil.messageTeacher(
                        activity,
                        teacher.id,
                        R.string.quiz_reply_message,
                        timelineItem?.contentText
                    )
                } else {
                    ToastUtil.showShort(R.string.still_fetching_data)
                }
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quiz_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timelineItemSharedContent = TimelineItemSharedContent(view)
        requireView().findViewById<ProgressTextButton>(R.id.startQuiz).setOnClickListener(1000) {
            onActionButtonClick()
        }
    }

    override suspend fun getInitData(): TimelineItem {
        // A missing item or id is reported as IgnoredNetworkError(404) before any request is made.
        val timelineItem = timelineItem ?: throw IgnoredNetworkError(404)
        val id = timelineItem.id ?: throw IgnoredNetworkError(404)
        // The quiz id is the second colon-separated part of the timeline id. For example, "a:42"
        // gives 42, while an id with no colon or a non-numeric second part throws 404.
        val quizId = id.split(":").getOrNull(1)?.toLongOrNull() ?: throw IgnoredNetworkError(404)
        val isParent = AppSession.isParent
        // Parents load data for the currently selected child, so submissions and the quiz are
        // requested with the child's user id.
        val userId = if (isParent) {
            AppSession.getCurrentChildUserId().toString()
        } else {
            AppSession.getCurrentUserId().toString()
        }
        // All three requests start at once. The awaits below collect them in order: submissions,
        // then grade, then quiz.
        val quizDef = asyncIO {
            OneAPI.getService().getQuiz(
                quizId,
                if (isParent) userId.toLongOrNull() else null
            )
        }
        val quizSubmissionsDef = asyncIO {
            OneAPI.getService().getQuizSubmissionsByUser(
                quizIds = quizId,
                userIds = userId
            )
        }
        val gradeDef = asyncIO {
            OneAPI.getService().getGradeByTimelineId(id)
        }
        // A ServerNetworkError from the submissions request is logged and turned into null, so the
        // page still renders without a submission. Other exception types propagate.
        val quizSubmissions = try {
            quizSubmissionsDef.await()
        } catch (e: ServerNetworkError) {
            LogUtil.e { "Failed to fetch quiz submissions: quizId=$quizId, userId=$userId" }
            null
        }
        // A failed grade fetch is tolerated in the same way; the quiz then keeps whatever grade it
        // came with.
        val grade = try {
            gradeDef.await()
        } catch (e: ServerNetworkError) {
            LogUtil.e { "Failed to fetch grade: timelineId=${timelineItem.id}" }
            null
        }
        // Unlike the two calls above, a failed quiz fetch is not tolerated. A 403 shows a dialog
        // and rethrows as IgnoredNetworkError; every other status is rethrown unchanged.
        try {
            val quiz = quizDef.await()
            if (quiz != null) {
                // The timeline's recipients are copied only when the quiz has none of its own;
                // QuizSubmissionsActivity later receives quiz.recipients.
                if (!timelineItem.recipients?.allRecipients.isNullOrEmpty()
                    && quiz.recipients?.allRecipients.isNullOrEmpty()
                ) {
                    quiz.recipients = timelineItem.recipients
                }
                grade?.let { quiz.grade = it }
                quizSubmissions?.data?.let { data ->
                    if (data.isNotEmpty()) {
                        // Only the first submission in the list is treated as the user's.
                        quiz.submission = data.getOrNull(0)
                    }
                }
                timelineItem.apply {
                    setContent(quiz)
                    this.isUserCanGrade = quiz.userCanGrade
                }
            } else {
                // A null quiz clears the content and the grading right, so onInitDataAvailable
                // returns early and button clicks do nothing.
                timelineItem.setContent(null)
                timelineItem.isUserCanGrade = false
            }
        } catch (e: ServerNetworkError) {
            if (e.statusCode == 403) {
                // The dialog must be shown on the UI thread; its OK button finishes the screen.
                withUI { showRetrieveErrorDialog() }
                throw IgnoredNetworkError(e.statusCode, e)
            } else {
                throw e
            }
        }
        return timelineItem
    }

    override suspend fun onInitDataAvailable(initData: TimelineItem, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // Nothing is drawn unless the content is a Quiz with quizContent. This also covers the
        // cleared content from a null quiz fetch.
        val quiz = initData.content as? Quiz ?: return
        val quizContent = quiz.quizContent ?: return
        val submission = quiz.submission
        downloadMenu?.isVisible =
            shouldShowDownloadSubmissionPdfMenu(initData.isUserCanGrade, quiz.turnedInCount)
        messageTeacherMenu?.isVisible = initData.creator?.isTeacher == true
        // Passes the field rather than the initData parameter; after a fresh fetch they are the
        // same object.
        timelineItemSharedContent?.setTimelineItem(timelineItem)
        requireView().findViewById<TextView>(R.id.numberOfQuestions).text =
            Edmodo.getQuantityString(
                R.plurals.n_questions,
                quizContent.numOfQuestions,
                quizContent.numOfQuestions
            )
        // A limit of 0 means unlimited. Any other value goes through DateUtil.toMilliseconds
        // before it is formatted.
        requireView().findViewById<TextView>(R.id.timeLimit).text =
            if (quiz.contentTimeLimit == 0L) {
                getString(R.string.unlimited_time)
            } else {
                DateUtil.getHoursMinutesSecondsString(
                    DateUtil.toMilliseconds(quiz.contentTimeLimit)
                )
            }

        // Graders always see "view results", whatever the submission state, and the button opens
        // the submissions list.
        if (initData.isUserCanGrade) {
            requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                .setText(getString(R.string.view_results))
        } else {
            val isParent = AppSession.isParent
            if (submission != null) {
                // Submission status: 0 unstarted, 1 started, 2/3 submitted, 4 graded
                when (submission.status) {
                    // Parents cannot take quizzes, so an unstarted submission hides the button and
                    // divider for them. Students get "take quiz".
                    0 -> {
                        if (isParent) {
                            requireView().findViewById<View>(R.id.viewDivider).visibility = View.GONE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                    View.VISIBLE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                                    .setText(getString(R.string.take_quiz))
                        }
                        requireView().findViewById<LinearLayout>(R.id.submissionContainer).visibility =
                            View.GONE
                    }
                    // A started submission is handled like status 0, but students get "resume
                    // quiz".
                    1 -> {
                        if (isParent) {
                            requireView().findViewById<View>(R.id.viewDivider).visibility = View.GONE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                    View.VISIBLE
                            requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                                    .setText(getString(R.string.resume_quiz))
                        }
                        requireView().findViewById<LinearLayout>(R.id.submissionContainer)?.visibility =
                            View.GONE
                    }
                    // Submitted but ungraded: the submission block is shown with a "not graded"
                    // label.
                    2, 3 -> {
                        requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                            .setText(getString(R.string.view_results))
                        requireView().findViewById<LinearLayout>(R.id.submissionContainer).visibility =
                            View.VISIBLE
                        requireView().findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                        requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                View.VISIBLE
                        requireView().findViewById<TextView>(R.id.textViewGrade).text =
                            getString(R.string.not_graded)
                    }
                    4 -> {
                        requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                            ?.setText(getString(R.string.view_results))
                        requireView().findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                        requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                                View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.submissionContainer)
                            .visibility = View.VISIBLE
                        val grade = quiz.grade
                        // The score shows only when a grade exists and the quiz allows scores. For
                        // example, 8 of 10 is formatted through score_x_by_x; otherwise "not
                        // available" is shown.
                        if (grade != null && quiz.isShowScore) {
                            val gradeText = Edmodo.getStringById(
                                R.string.score_x_by_x,
                                grade.gradeScore,
                                grade.gradeTotal
                            )
                            requireView().findViewById<TextView>(R.id.textViewGrade).text = gradeText
                        } else {
                            requireView().findViewById<TextView>(R.id.textViewGrade).text =
                                getString(R.string.not_available)
                        }
                    }
                }
            } else {
                // No submission yet: this matches status 0, with the button hidden for parents and
                // "take quiz" for students.
                if (isParent) {
                    requireView().findViewById<View>(R.id.viewDivider).visibility = View.GONE
                    requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                    requireView().findViewById<ProgressTextButton>(R.id.startQuiz).visibility =
                        View.VISIBLE
                    requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                        .setText(getString(R.string.take_quiz))
                }
                requireView().findViewById<LinearLayout>(R.id.submissionContainer).visibility =
                    View.GONE
            }
        }

        val dueData: Date? = quiz.dueAt
        val submitData: Date? = submission?.finishedAt
        // The submission date needs both a due date and a finish time. The late label turns
        // visible only when the due date comes before the finish time.
        if (dueData != null && submitData != null) {
            requireView().findViewById<TextView>(R.id.submissionDate).text = Edmodo.getStringById(
                R.string.submission_date,
                DateUtil.getLocaleDateTimeString(submitData)
            )
            if (dueData.before(submitData)) {
                requireView().findViewById<TextView>(R.id.submissionLate).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.submissionLate).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1500: request code of the quiz taking screen
        if (requestCode == Code.QUIZ_TAKING) {
            if (resultCode == Activity.RESULT_OK) {
                // Reload the quiz to show the new submission state.
                showLoadingView()
                refreshData()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.quiz)
    }

    override fun onResume() {
        super.onResume()
        // Sends a time-spent "module in" event, keyed by this instance's hashCode.
        Edmodo.getTimeSpentManager().dispatchEvent(
            ModuleEvent.moduleIn("QuizzesViewMain", hashCode())
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the item, including any fetched quiz content, under the key that onCreate reads
        // back.
        CacheHelper.putParcelCache(outState, fragment, "timeline_item", timelineItem)
        super.onSaveInstanceState(outState)
    }

    private fun onActionButtonClick() {
        // Clicks are ignored until the item holds Quiz content.
        val timelineItem = timelineItem ?: return
        val quiz = timelineItem.content as? Quiz ?: return
        if (timelineItem.isUserCanGrade) {
            // Can grade -> View quiz submissions list
            ActivityUtil.startActivity(
                activity,
                QuizSubmissionsActivity.createIntent(quiz, quiz.recipients)
            )
        } else {
            // Can't grade -> Take quiz or view results
            val submission = quiz.submission
            if (submission != null) {
                // Statuses 0 and 1 go through the take-quiz checks; 2 to 4 open results. Any other
                // status does nothing.
                when (submission.status) {
                    0, 1 -> {
                        onTakeQuizClick(quiz)
                    }
                    2, 3, 4 -> {
                        // Results open only if the quiz allows viewing them; otherwise the
                        // teacher-disabled dialog is shown.
                        if (quiz.isShowResults) {
                            runOnActivity {
                                ActivityUtil.startActivity(
                                    it,
                                    QuizActivity.viewResult(quiz, submission)
                                )
                            }
                        } else {
                            showTeacherDisableViewingResultDialog()
                        }
                    }
                }
            } else {
                onTakeQuizClick(quiz)
            }
        }
    }

    private fun onTakeQuizClick(quiz: Quiz) {
        // The checks run in order: not started, then past stopTakingAt with no submission, then
        // locked. A user with an existing submission skips the stopTakingAt check.
        if (quiz.startAt != null && !DateUtil.isBeforeCurrentDate(quiz.startAt)) {
            // Failed to take quiz: Quiz has not started yet.
            showQuizHasNotStartedDialog()
        } else if (quiz.submission == null && DateUtil.isBeforeCurrentDate(quiz.stopTakingAt)) {
            // Failed to take quiz: User does not have a submission, but can't start the quiz.
            showHasPassedQuizDueDateDialog()
        } else if (quiz.isLocked) {
            // Failed to take quiz: Quiz is locked.
            showLockedQuizDialog()
        } else {
            if (quiz.submission == null) {
                // Can take the quiz; need to create a new quiz submission.
                createQuizSubmission(quiz.id)
            } else {
                // Can take the quiz.
                startQuizTakingActivity(quiz)
            }
        }
    }

    private fun startQuizTakingActivity(quiz: Quiz) {
        runOnActivity {
            // The request code 1500 must match the one onActivityResult checks, or finishing a
            // quiz will not reload the page.
            ActivityUtil.startActivityForResult(
                fragment,
                QuizActivity.takeQuiz(quiz, quiz.submission),
                Code.QUIZ_TAKING
            )
        }
    }

    /**
     * Shows progress on the button and creates a submission with the status string for 1. It then
     * refetches the quiz without a child id, attaches the new submission and opens the quiz
     * screen. Known server error texts map to the matching dialogs, and anything else shows a
     * toast.
     */
    private fun createQuizSubmission(quizId: Long) {
        launchUI {
            try {
                requireView().findViewById<ProgressTextButton>(R.id.startQuiz)
                    ?.showProgressIndicator(true)
                val newSubmission = withIO {
                    OneAPI.getService().createQuizSubmission(
                        quizId,
                        QuizSubmissionStatus.getStatusString(1)
                    )
                }
                val newQuiz = withIO {
                    OneAPI.getService().getQuiz(quizId)
                } ?: throw ServerNetworkError(404, null)
                newQuiz.submission = newSubmission
                startQuizTakingActivity(newQuiz)
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error creating quiz submission or fetching the quiz content." }
                // With no error text the message is empty, so none of the checks below match and a
                // generic toast is shown.
                val errorMessage = NetworkErrorUtil.getErrors(e) ?: ""
                if (errorMessage.contains("The quiz is past due", false)) {
                    showHasPassedQuizDueDateDialog()
                } else if (errorMessage.contains(
                        "user can't take the quiz after stop_taking_at",
                        false
                    )
                ) {
                    showHasPassedQuizDueDateDialog()
                } else if (errorMessage.contains("The quiz does not start", false)) {
                    showQuizHasNotStartedDialog()
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            } finally {
                // Runs on success and on failure alike, so the progress indicator never stays on.
                requireView().findViewById<ProgressTextButton>(R.id.startQuiz)?.showProgressIndicator(false)
            }
        }
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(activity, true) { dialog, _ -> dialog?.cancel() }
    }

    private fun showRetrieveErrorDialog() {
        BaseAlertDialogFactory.showOkDialog(
            activity,
            0,
            getString(R.string.quiz_detail_request_failed)
        ) { dialog, _ ->
            dialog.cancel()
            // Closes the screen after the 403 dialog, since the quiz cannot be shown.
            finish()
        }
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity) { dialog, _ -> dialog?.cancel() }
    }

    private fun showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(activity) { dialog, _ -> dialog?.cancel() }
    }

    private fun showTeacherDisableViewingResultDialog() {
        BaseAlertDialogFactory.showOkDialog(
            activity,
            0,
            R.string.teacher_has_disabled_viewing_results
        )
    }

    /**
     * For example, (true, 3) gives true, while (true, 0) and (false, 5) both give false.
     */
    fun shouldShowDownloadSubmissionPdfMenu(userCanGrade: Boolean, turnInCount: Int): Boolean {
        return userCanGrade && turnInCount > 0
    }

    companion object {

        /**
         * Stores the item under "timeline_item", the key onCreate reads from the arguments.
         */
        fun newInstance(timelineItem: TimelineItem): QuizDetailFragment {
            val fragment = QuizDetailFragment()
            return fragment.applyArguments {
                CacheHelper.putParcelCache(this, fragment, "timeline_item", timelineItem)
            }
        }
    }
}
