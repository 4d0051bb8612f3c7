/*
 * Hosts one quiz in one of three modes, chosen by the serialized "type" value: previewing content
 * by id, taking a quiz against a countdown, or viewing a submitted result. onCreate restores the
 * quiz, submission, content and QuizContainer from saved state or arguments. onViewCreated then
 * calls requestQuiz, which loads server time, plus content or grades depending on the mode, before
 * showQuizContent fills QuizDataCenter, builds the question pager and places the overview fragment
 * in a bottom sheet supplied by the host. While a quiz is being taken, TimerClock ticks arrive
 * through the event bus. Expiry and back navigation both go through QuizSubmitter.submitAll, whose
 * completion callback either shows the expiry dialog or finishes with RESULT_OK.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.library.AssignQuizActivity
import com.edmodo.app.page.library.EditQuizActivity
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.library.dialog.InvalidQuizDialog
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.todo.quiz.overview.QuizOverViewFragment
import com.edmodo.app.page.todo.quiz.submit.QuizContainer
import com.edmodo.app.page.todo.quiz.submit.QuizDataCenter
import com.edmodo.app.page.todo.quiz.submit.QuizStash
import com.edmodo.app.page.todo.quiz.submit.QuizSubmitter
import com.edmodo.app.page.todo.quiz.submit.submitAll
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.fadeIn
import com.edmodo.app.util.fadeOut
import com.edmodo.app.util.timer.TimerClock
import com.edmodo.app.util.timer.TimerIntervalEvent
import com.edmodo.app.util.timer.TimerPersistenceData
import com.edmodo.app.util.timer.TimerTaskConfig
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Collections
import java.util.Random

import kotlinx.coroutines.Deferred

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Entry point to preview a quiz, take a quiz or view its submitted result.
 * [TransactionType.TYPE_QUIZ_PREVIEW]  preview the details of a quiz content.
 * [TransactionType.TYPE_TAKE_QUIZ]     take the quiz.
 * [TransactionType.TYPE_VIEW_RESULT]   view the submitted result.
 */

class QuizFragment : BaseFragment(), OnKeyDownListener, QuizSubmitter.QuizSubmitAllListener,
    KeyboardStateObserver.OnKeyboardShowListener, KeyboardStateObserver.OnKeyboardHideListener,
    QuizOverViewFragment.QuizOverViewFragmentListener {

    /**
     * Mode of the screen, read in onCreate from saved state or arguments, falling back to
     * TYPE_DEFAULT. It decides the menu, the requests made, the validation rules and which answers
     * are seeded.
     */
    private var type: TransactionType = TransactionType.TYPE_DEFAULT
    /**
     * Set in onAttach only when the host implements QuizFragmentListener. Every use is null-safe,
     * so a host without it loses the bottom sheet and the title updates but does not crash.
     */
    private var listener: QuizFragmentListener? = null
    /**
     * Built lazily on first use in onResume, once an activity is attached. It is registered in
     * onResume and unregistered in onPause and again in onDestroy.
     */
    private val keyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
    }

    /**
     * Quiz / submission only for TYPE_TAKE_QUIZ and TYPE_VIEW_RESULT
     */
    @JvmField
    internal var quiz: Quiz? = null
    /**
     * Submission being taken or viewed. Its creator, startedAt and status feed the shuffle seed,
     * the deadline in timeRemaining and the entry checks in showQuizContent.
     */
    @JvmField
    internal var quizSubmission: QuizSubmission? = null
    /**
     * In take and result modes this starts as quiz.quizContent. In preview mode requestQuiz fills
     * it. It is saved on its own, so a shuffled question order survives recreation.
     */
    @JvmField
    internal var quizContent: QuizContent? = null
    /**
     * Used only in preview mode, where a value of 0 sends the screen to the error view.
     */
    @JvmField
    internal var quizContentId: Long = 0

    /**
     * Library item only for TYPE_QUIZ_PREVIEW
     */
    private var edmodoLibraryItem: EdmodoLibraryItem? = null
    /**
     * Exists only when a library item caused the preview menu to be inflated. It is kept so the
     * item can be shown once content has loaded.
     */
    private var assignMenu: MenuItem? = null
    /**
     * Shown only to graders in result mode. Its visibility is set both when the menu is built and
     * again in showQuizContent.
     */
    @JvmField
    internal var downloadMenu: MenuItem? = null
    /**
     * Rebuilt on each showQuizContent call. Its count bounds quizForward and quizPrevious, and is
     * treated as 0 while the adapter is null.
     */
    private var adapter: QuizQuestionsAdapter? = null

    /**
     * These three helpers are all taken from the one QuizContainer in onCreate and share its
     * state. The stash counts answers not yet submitted, the data center holds questions and
     * answers, and the submitter sends them.
     */
    private lateinit var quizStash: QuizStash
    private lateinit var quizDataCenter: QuizDataCenter
    private lateinit var quizSubmitter: QuizSubmitter
    /**
     * The overview fragment in the bottom sheet, set by showQuizOverviewFragment. It receives the
     * pager position, the sheet state and the slide offset.
     */
    private var quizStateListener: QuizStateListener? = null

    /**
     * Caches for the Assign flow. The get*DefAsync helpers fill them on the first successful fetch
     * and reuse them on later taps.
     */
    private var quizGradeList: List<QuizGrade>? = null
    private var quizSubjectList: List<QuizSubject>? = null
    private var quizLabelList: List<QuizLabel>? = null

    /**
     * TimerClock task id for this quiz. It is null until startTimerService runs, and is persisted
     * in onSaveInstanceState so the same task can be found again.
     */
    private var timerTaskId: String? = null
    /**
     * Timer state restored in onViewCreated. startTimerService uses it to resume the same task or
     * to rebuild its config.
     */
    private var timerPersistenceData: TimerPersistenceData? = null
    /**
     * onTimeExpired sets this to true, so that onAllSubmitsFinished reloads the submission and
     * shows the expiry dialog instead of finishing. It goes back to false once handled.
     */
    private var isTimeExpired: Boolean? = null

    /**
     * The sheet container supplied by the host. The keyboard callbacks fade it out and in.
     */
    private var bottomSheetContainerLayout: FrameLayout? = null
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Clock synced to server time, replaced by the getCurrentTime result in requestQuiz. Until
     * that arrives, timeRemaining reads from this instance built with null.
     */
    private var clock: CurrentTimeSyncClock = CurrentTimeSyncClock(null)

    /*
        Auxiliary variable
     */
    internal val quizId: Long
        get() = quiz?.id ?: 0

    /**
     * 0 when the submission or its creator is missing. The value is passed to the grades request
     * and to the adapter.
     */
    internal val submitterId: Long
        get() = quizSubmission?.creator?.id ?: 0

    private val submitterName: String?
        get() = quizSubmission?.creator?.formalName

    /**
     * True only when userCanGrade is exactly true. It gates the PDF download menu and action.
     */
    internal val isQuizGrader: Boolean
        get() = quiz?.userCanGrade == true

    /**
     * Milliseconds left, measured on the server-synced clock. The deadline is startedAt plus
     * contentTimeLimit seconds, or the earlier of that and dueAt when the quiz locks after due.
     * Example: started at 1,000,000 ms with a 600 s limit gives 1,600,000; with lock-after-due and
     * dueAt 1,300,000, the deadline becomes 1,300,000, so at clock time 1,250,000 the result is
     * 50,000. The result is never negative, and a missing startedAt or dueAt counts as 0.
     */
    private val timeRemaining: Long
        get() {
            val quiz = quiz ?: return 0
            val startAtTime: Long = quizSubmission?.startedAt?.time ?: 0
            val startAt: Long = startAtTime + quiz.contentTimeLimit * 1000
            val dueAt = quiz.dueAt?.time ?: 0
            return Math.max((if (quiz.isLockAfterDue) Math.min(startAt, dueAt) else startAt) - clock.currentTimeMillis, 0L)
        }

    /**
     * A limit of 0 seconds means no countdown. This flag is passed to the leave dialog and decides
     * whether expiry submits the quiz.
     */
    private val isUnlimitedTimeQuiz: Boolean
        get() = quiz?.contentTimeLimit == 0L

    /**
     * Checked in onViewCreated before anything is built. Preview needs a non-zero content id; the
     * other modes need quiz, submission and content all present.
     */
    private val argumentsIsNotValid: Boolean
        get() = when (type) {
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                quizContentId == 0L
            }
            TransactionType.TYPE_VIEW_RESULT, TransactionType.TYPE_TAKE_QUIZ -> {
                quiz == null || quizSubmission == null || quizContent == null
            }
        }

    /**
     * A host missing the interface is only logged, not thrown, so the fragment still runs without
     * the sheet and title callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuizFragmentListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("${context::class.java.name} must be implemented QuizFragmentListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and dropped in onDestroy, so timer ticks reach onSubscribe even while
        // the view is being rebuilt.
        EventBusUtil.register(this)

        // Saved state takes priority over arguments. Both use the same keys, which
        // onSaveInstanceState writes back.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        if (bundle != null) {
            quiz = CacheHelper.getParcelCache(bundle, "quiz")
            quizSubmission = CacheHelper.getParcelCache(bundle, "quiz_submission")
            edmodoLibraryItem = CacheHelper.getParcelCache(bundle, "library_item")
            quizContentId = bundle.getLong("quiz_content_id", 0)
            type = bundle.getSerializable("type") as? TransactionType ?: TransactionType.TYPE_DEFAULT
        }
        // On recreation, the content and container come from saved state, which keeps the shuffled
        // order and the stashed answers. On first creation the content is taken from the quiz and
        // the container is new.
        if (savedInstanceState != null) {
            quizContent = CacheHelper.getParcelCache(savedInstanceState, "quiz_content")
            quizContainer = QuizContainer.newInstance(quizId, CacheHelper.getParcelCache(savedInstanceState, "quiz_container"))
        } else {
            quizContent = quiz?.quizContent
            if (type == TransactionType.TYPE_TAKE_QUIZ) {
                // The shuffle runs only on first creation in take mode. Example: quizId 10,
                // creator 20 and startedAt 1,000 ms give seed 1,030. Because it shuffles in place,
                // quiz.quizContent, which is the same object, sees the new order too.
                if (quizContent?.isRandomOrder == true) {
                    val quizSubmitterId: Long = quizSubmission?.creator?.id ?: 0
                    val time: Long = quizSubmission?.startedAt?.run { this.time } ?: 0
                    // The seed keeps the same question order for the same submission.
                    (quizContent?.questions as? MutableList<QuizQuestion?>)?.let {
                        Collections.shuffle(it, Random(quizId + quizSubmitterId + time))
                    }
                }
            }
            quizContainer = QuizContainer.newInstance(quizId)
        }
        // The lateinit helpers must be set here, before onViewCreated and the back handler use
        // them.
        quizStash = quizContainer.quizStash
        quizDataCenter = quizContainer.quizDataCenter
        quizSubmitter = quizContainer.quizSubmitter

        // The menu exists only for preview and result, and stays hidden until showQuizContent
        // calls setMenuVisibility(true) after loading.
        setHasOptionsMenu(type == TransactionType.TYPE_QUIZ_PREVIEW || type == TransactionType.TYPE_VIEW_RESULT)
        setMenuVisibility(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Students get no options here.
        if (AppSession.isStudent()) {
            return
        }

        // With a library item the full preview menu is used, and Assign shows only when content is
        // loaded and canAssign holds. Without an item, preview gets the save menu if the user can
        // assign. Result mode gets the download menu, visible to graders only.
        if (edmodoLibraryItem != null) {
            inflater.inflate(R.menu.timeline_item_preview_menu, menu)
            assignMenu = menu.findItem(R.id.mnuAssign)
            assignMenu?.isVisible = quizContent != null && canAssign()
        } else if (type == TransactionType.TYPE_QUIZ_PREVIEW && canAssign()) {
            inflater.inflate(R.menu.save_from_preview_menu_downloadable, menu)
        } else if (type == TransactionType.TYPE_VIEW_RESULT) {
            launchUI(fragment) {
                inflater.inflate(R.menu.quiz_result_menu, menu)
                downloadMenu = menu.findItem(R.id.menuDownload)
                downloadMenu?.isVisible = isQuizGrader
            }
        }
    }

    /**
     * True when the A/B flag is on, or when the current user created the content, the quiz, or the
     * library item's content, checked in that order.
     */
    private fun canAssign(): Boolean = when {
        ABTestUtils.isEnableChatExamActions() -> true
        quizContent?.creator?.id == AppSession.getCurrentUserId() -> true
        quiz?.creator?.id == AppSession.getCurrentUserId() -> true
        else -> (edmodoLibraryItem?.item as? QuizContent)?.creator?.id == AppSession.getCurrentUserId()
    }

    override fun getNormalViewId(): Int = R.id.viewPager

    override fun getLayoutId(): Int = R.layout.fragment_quiz

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (argumentsIsNotValid) {
            showErrorView(IgnoredNetworkError(404))
            return
        }
        // Every scroll reports the position and page count to the overview and hides the soft
        // keyboard, so typing on one question does not carry over to the next page.
        view.findViewById<FlexibleSwipeableViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                quizStateListener?.quizPositionChange(position, adapter?.count ?: 0)
                // Side Effect: Hide keyboard.
                runOnActivity { activity ->
                    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }
        })

        // Restored before requestQuiz, so startTimerService can pick up an existing task instead
        // of starting a new countdown.
        timerPersistenceData = TimerClock.restore(savedInstanceState)
        requestQuiz()
    }

    override fun onResume() {
        super.onResume()

        // This fragment is passed as both the show listener and the hide listener.
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this, this)

        // Reports entering the quiz preview module, keyed by this instance's hash code.
        Edmodo.timeSpentManager.dispatchEvent(ModuleEvent.moduleIn("QuizzesPreviewMain", this.hashCode()))
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()

        super.onPause()
    }

    /**
     * Moves one page forward on request from the overview. Example: with count 5 and currentItem
     * 4, the index 5 is outside 0 until 5, so the pager does not move. With no adapter the count
     * is 0 and nothing moves.
     */
    override fun quizForward() {
        val count = adapter?.count ?: 0
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager).run {
            val index = currentItem + 1
            if (index in 0 until count) {
                setCurrentItem(currentItem + 1)
            }
        }
    }

    /**
     * Moves one page back. On the first page the index -1 fails the range check, so nothing
     * happens.
     */
    override fun quizPrevious() {
        val count = adapter?.count ?: 0
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager).run {
            val index = currentItem - 1
            if (index in 0 until count) {
                setCurrentItem(currentItem - 1)
            }
        }
    }

    /**
     * Toggles the sheet between collapsed and expanded. Dragging, settling and other states are
     * left alone.
     */
    override fun onClickQuizOverviewTitle() {
        val sheetBehaviorState = sheetBehavior?.state
        when {
            sheetBehaviorState == BottomSheetBehavior.STATE_COLLAPSED -> sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehaviorState == BottomSheetBehavior.STATE_EXPANDED -> sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Opens the sheet only from the collapsed state; an expanded sheet stays as it is.
     */
    override fun expandQuizOverview() {
        if (sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuEdit -> {
                ActivityUtil.startActivity(fragment, EditQuizActivity.createIntent(edmodoLibraryItem, false))
            }
            R.id.mnuAssign -> {
                onAssignClick()
            }
            R.id.mnuAttachToNote -> {
                attachToNote()
            }
            R.id.menuDeleteItem -> {
                deleteLibraryItemAlertDialog()
            }
            R.id.menuMoveToFolder -> {
                moveToFolder()
            }
            R.id.mnuSaveToLibrary -> {
                saveToLibraryActivity()
            }
            // Non-graders get a permission toast instead of the download. A missing submission id
            // is sent as 0.
            R.id.menuDownload -> {
                if (isQuizGrader) {
                    AttachmentsUtil.downloadQuizSubmissionPDF(fragment, quizId, quizSubmission?.id
                            ?: 0, quiz?.quizContent?.title, submitterName)
                } else {
                    ToastUtil.showShort(R.string.do_not_have_permission_access_resource)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item listed above counts as handled; any other item falls through to the
        // superclass.
        return true
    }

    /**
     * Writes the same keys onCreate reads. The container is saved so stashed answers survive, and
     * the timer task id is persisted for TimerClock.restore in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "quiz", quiz)
        CacheHelper.putParcelCache(outState, this, "quiz_submission", quizSubmission)
        CacheHelper.putParcelCache(outState, this, "library_item", edmodoLibraryItem)
        outState.putLong("quiz_content_id", quizContentId)
        outState.putSerializable("type", type)
        CacheHelper.putParcelCache(outState, this, "quiz_content", quizContent)
        CacheHelper.putParcelCache(outState, this, "quiz_container", quizContainer)

        TimerClock.persistence(outState, timerTaskId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Drops the keyboard listener and the event bus subscription, so no timer tick reaches a
     * destroyed fragment.
     */
    override fun onDestroy() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Outside take mode, back simply finishes with OK. In take mode, pending answers prompt the
     * user either to save first (submitAll, after which onAllSubmitsFinished finishes) or to
     * leave. With nothing pending, the user confirms leaving an unfinished quiz. The key is always
     * consumed, even while a dialog is waiting.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (type != TransactionType.TYPE_TAKE_QUIZ) {
            finishWithOkResult()
        } else {
            if (quizStash.notSubmittedAnswerCount > 0) {
                AlertDialogFactory.showLeaveUnsavedQuizAfterSavingDialog(activity, { _, _ ->
                    showWaitIndicator()
                    quizSubmitter.submitAll(this@QuizFragment)
                }, { _, _ ->
                    finishWithOkResult()
                })
            } else {
                AlertDialogFactory.showLeaveQuizUnfinishedDialog(activity, isUnlimitedTimeQuiz) { _, _ ->
                    finishWithOkResult()
                }
            }
        }

        return true
    }

    /**
     * The status code falls back to 500 when no error is given. The button reads go back, and
     * onErrorRetryButtonClick finishes rather than retrying.
     */
    override fun createErrorStateView(error: NetworkError?): Fragment {
        return GeneralErrorFragment.newInstance(error?.statusCode ?: 500, null, null,
                getString(R.string.quiz_or_submission_null_message), getString(R.string.go_back), false)
    }

    override fun onErrorRetryButtonClick(v: View) {
        finish()
    }

    private lateinit var quizContainer: QuizContainer

    /**
     * Checks the input again, then starts the server-time request in every mode, the content
     * request only in preview and the grades request only in result mode, all on IO at once. It
     * then awaits them one by one. A NetworkError from any await sends showQuizContent into its
     * error branch.
     */
    private fun requestQuiz() {
        if (type == TransactionType.TYPE_QUIZ_PREVIEW && quizContentId == 0L) {
            ExceptionLogUtil.log(
                    IllegalArgumentException("This Quiz Content Id == 0L, please pay attention to this exception. "))
            showErrorView(IgnoredNetworkError(404))
            return
        }

        if (listOf(TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT).contains(type) && (quiz == null || quizSubmission == null)) {
            ExceptionLogUtil.log(IllegalArgumentException("This Quiz or its quizSubmission == null, please pay attention to this exception. Quiz: $quiz,submission: $quizSubmission"))
            showErrorView(IgnoredNetworkError(404))
            return
        }

        launchUI(this) {
            showLoadingView()
            try {
                val timeDeferred = asyncIO { OneAPI.getService().getCurrentTime() }
                val quizDeferred = if (type == TransactionType.TYPE_QUIZ_PREVIEW) asyncIO { OneAPI.getService().getQuizContent(quizContentId) } else null
                val quizGradeDeferred = if (type == TransactionType.TYPE_VIEW_RESULT) asyncIO { OneAPI.getService().getQuizSubmissionGrades(quizId, submitterId) } else null

                // A null server time leaves the earlier clock in place.
                timeDeferred.await()?.let {
                    clock = it
                }

                // Loaded preview content also becomes the library item's content and makes Assign
                // visible.
                quizDeferred?.await()?.let {
                    quizContent = it
                    edmodoLibraryItem?.item = it
                    assignMenu?.isVisible = true
                }

                // Only the first entry of a non-empty grade list is kept on the quiz. It is passed
                // to the overview fragment later.
                quizGradeDeferred?.await()?.data
                        ?.takeUnless { it.isNullOrEmpty() }
                        ?.let {
                            quiz?.grade = it[0]
                        }

                showQuizContent(quizContent, false)
            } catch (e: NetworkError) {
                LogUtil.e(e)
                showQuizContent(quizContent, true)
            }
        }
    }

    /**
     * Either shows the error view, or reveals the content and menu, runs the per-mode checks,
     * loads questions and answers into QuizDataCenter, sets up the overview sheet and installs a
     * new pager adapter.
     */
    private fun showQuizContent(quizContent: QuizContent?, anyRequestsFailed: Boolean) {
        if (anyRequestsFailed) {
            showErrorView(IgnoredNetworkError(404))
            return
        }
        showNormalView()
        setMenuVisibility(true)

        when (type) {
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                // If QuizContent is not found, apply to hide this button.
                assignMenu?.isVisible = quizContent != null && canAssign()
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                downloadMenu?.isVisible = isQuizGrader
            }
            // The entry checks run in order and the first match wins: not started yet, past the
            // stop time with no submission, locked, submission status 2, 3 or 4, then no time left or
            // no time limit. The timer starts only when none of these applies. Each dialog leaves the
            // screen when dismissed.
            TransactionType.TYPE_TAKE_QUIZ -> {
                val timeRemaining = timeRemaining

                /* check startAt dueAt */
                if (quiz?.startAt != null && !DateUtil.isBeforeCurrentDate(quiz?.startAt)) {
                    showQuizHasNotStartedDialog()
                } else if (DateUtil.isBeforeCurrentDate(quiz?.stopTakingAt) && quiz?.submission == null) {
                    showHasPassedQuizDueDateDialog()
                } else if (quiz?.isLocked == true) {
                    showLockedQuizDialog()
                } else if (arrayOf(2, 3, 4).contains(quizSubmission?.status)) {
                    stopTimer()
                    showQuizAlreadySubmittedDialog()
                } else if (timeRemaining <= 0L || isUnlimitedTimeQuiz) {
                    stopTimer()

                    if (!isUnlimitedTimeQuiz) {
                        onTimeExpired()
                    } else {
                        listener?.setQuizTitle("")
                    }
                } else {
                    startTimerService(timeRemaining)
                }
            }
        }

        // The questions are cleared before being added, so a repeated call does not duplicate
        // them.
        val quizQuestions = quizContent?.questions
        quizDataCenter.clearQuestions()
        quizDataCenter.addAllQuizQuestions(quizQuestions)

        // Answers are seeded only when the fragment is not being recreated, so answers already
        // held in the restored container are not replaced by the server's copies.
        if (!isRecreate()) {
            // Result mode prefers the submission's answer list and falls back to the answer on
            // each question. Take mode uses the per-question answers. Preview seeds nothing.
            val quizUserAnswerList: List<QuizUserAnswer?>? = when (type) {
                TransactionType.TYPE_VIEW_RESULT -> {
                    if (quizSubmission?.userAnswers.isNullOrEmpty()) quizQuestions?.map { it?.userAnswer }
                    else quizSubmission?.userAnswers
                }
                TransactionType.TYPE_TAKE_QUIZ -> {
                    quizQuestions?.map { it?.userAnswer }
                }
                else -> null
            }
            // Answers are grouped by question id, so several answers to one question stay
            // together. Null answers fall under a null key.
            val quizUserAnswerMap = (quizUserAnswerList ?: emptyList()).groupBy { it?.quizQuestionId }
            quizDataCenter.updateQuizUserAnswer(quizUserAnswerMap)
        }

        showQuizOverviewFragment()

        // The adapter gets the mode, the ids, the show-results flag and the submission status,
        // using 400 when the status is absent. No adapter is built if the fragment manager is
        // gone.
        fragmentManager?.let {
            adapter = QuizQuestionsAdapter(it, type, quizId, submitterId, submitterName, quiz?.isShowResults
                    ?: false, quizSubmission?.status ?: 400, quizContent).also {
                requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager).adapter = it
            }
        }
    }

    /**
     * Needs the host's container. Without it, no overview or sheet is set up and the sheet
     * callbacks stay no-ops. Otherwise it replaces any earlier overview in that container, makes
     * this fragment its target, and routes sheet state and slide offset to it.
     */
    private fun showQuizOverviewFragment() {
        val bottomSheetContainerLayout = listener?.getBottomSheetContainerLayout()
        this.bottomSheetContainerLayout = bottomSheetContainerLayout
        if (bottomSheetContainerLayout == null) {
            return
        }

        val beginTransaction = fragmentManager?.beginTransaction()
        val quizOverviewFragment = QuizOverViewFragment.newInstance(type, quizId, quiz?.grade, quizSubmission)
        quizOverviewFragment.setTargetFragment(this, 0)
        quizStateListener = quizOverviewFragment
        beginTransaction?.replace(bottomSheetContainerLayout.id, quizOverviewFragment)
        beginTransaction?.commit()

        sheetBehavior = BottomSheetBehavior.from(bottomSheetContainerLayout)

        val bottomSheetShadeView = listener?.getBottomSheetShadeView()

        // Tapping the shade collapses the sheet.
        bottomSheetShadeView?.setOnClickListener {
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                quizStateListener?.onQuizOverviewStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                quizStateListener?.quizOverviewSliding(slideOffset)
                setShadeViewAlpha(slideOffset)
                setStatusBarColor(slideOffset)
            }

            // The shade is shown only while the sheet is pulled above collapsed, with its alpha
            // following the offset. At 0 or below it is removed from layout.
            private fun setShadeViewAlpha(slideOffset: Float) {
                bottomSheetShadeView?.also {
                    when {
                        slideOffset > 0 -> {
                            it.visibility = View.VISIBLE
                            it.alpha = slideOffset
                        }
                        else -> {
                            it.visibility = View.GONE
                        }
                    }
                }
            }

            // Darkens the status bar to a grey as the sheet opens. Example: offset 0.5 gives 1 -
            // 0.5/1.65 ≈ 0.697, times 255 is 177. Offset 1 gives ≈ 0.394, which is 100. At 0 or
            // below the bar returns to white.
            private fun setStatusBarColor(slideOffset: Float) {
                val activityWindow: Window? = activity?.window
                if (slideOffset > 0) {
                    val colorComponent = (255 * Math.min(Math.abs(1 - slideOffset / 1.65F), 1.0F)).toInt()
                    activityWindow?.statusBarColor = Color.rgb(colorComponent, colorComponent, colorComponent)
                } else {
                    activityWindow?.statusBarColor = Edmodo.getColorById(R.color.white)
                }
            }
        })
    }

    /**
     * QuizSubmitter calls this after submitAll, started either from the back dialog or from
     * onTimeExpired. On failure the user stays with a toast. After expiry, a submission with
     * status 1 is reloaded from the server before the expiry dialog appears. Without expiry the
     * screen finishes with OK.
     */
    override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
        hideWaitIndicator()

        if (anySubmitsFailed) {
            ToastUtil.showShort(R.string.error_general)
            return
        }

        if (isTimeExpired == true) {
            isTimeExpired = false
            quizSubmission?.run {
                if (status == 1) {
                    showWaitIndicator(false)
                    launchUI(fragment) {
                        try {
                            // The refreshed submission replaces the field before the dialog opens.
                            quizSubmission = withIO { OneAPI.getService().getQuizSubmission(this@run.id) }
                            showQuizTimeExpiredDialog()
                        } catch (e: NetworkError) {
                            onUpdateQuizSubmissionError(e)
                        } finally {
                            hideWaitIndicator()
                        }
                    }
                }
            }
        } else {
            finishWithOkResult()
        }
    }

    /**
     * Triggered from the overview. The timer stops first, so no expiry fires during the request.
     * Only a submission with status 1 is sent. Success finishes with OK; failure shows a toast and
     * keeps the user here.
     */
    override fun doSubmitQuiz() {
        stopTimer()

        quizSubmission?.run {
            if (status == 1) {
                showWaitIndicator(false)
                launchUI(fragment) {
                    try {
                        withIO { OneAPI.getService().submitQuizSubmission(this@run.id) }
                        finishWithOkResult()
                    } catch (e: NetworkError) {
                        onUpdateQuizSubmissionError(e)
                    } finally {
                        hideWaitIndicator()
                    }
                }
            }
        }
    }

    private fun showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(activity) { _, _ -> finish() }
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity) { _, _ -> finish() }
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(activity, false) { _, _ -> finish() }
    }

    /**
     * One choice finishes with OK and posts QuizChanged; the other finishes without setting a
     * result.
     */
    private fun showQuizAlreadySubmittedDialog() {
        runOnActivity {
            AlertDialogFactory.showQuizAlreadySubmittedDialog(it, { _, _ ->
                finishWithOkResult()
            }, { _, _ ->
                finish()
            })
        }
    }

    /**
     * Tries three things in order: resume the task id already held, resume the task id from
     * restored data, or create and start a new task. A new task uses the restored config if there
     * is one, and otherwise the given time remaining. This keeps a single countdown per quiz
     * across recreation instead of resetting it to the server value.
     */
    private fun startTimerService(timeRemaining: Long) {
        if (TimerClock.hasAttach(timerTaskId)) {
            TimerClock.start(timerTaskId)
        } else {
            timerTaskId = timerPersistenceData?.taskId
            if (TimerClock.hasAttach(timerTaskId)) {
                TimerClock.start(timerTaskId)
            } else {
                val persistenceData = timerPersistenceData
                timerTaskId = if (persistenceData != null) {
                    TimerClock.apply(persistenceData.toConfig(lifecycleOwner = this))
                } else {
                    TimerClock.apply(TimerTaskConfig(timeLimit = timeRemaining, lifecycleOwner = this))
                }
                TimerClock.start(timerTaskId)
            }
        }
    }

    /**
     * Delivered on the main thread, and ticks for other task ids are ignored. Status codes 1 and 2
     * update the title with the formatted remaining time. Code 2 with nothing left calls
     * onTimeExpired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(timerIntervalEvent: TimerIntervalEvent) {
        if (timerTaskId == timerIntervalEvent.taskId) {
            val timeRemaining = timerIntervalEvent.status.timeRemaining

            if (listOf(1, 2).contains(timerIntervalEvent.status.code)) {
                val durationStr = DateUtil.getHoursMinutesSecondsString(timeRemaining)
                listener?.setQuizTitle(getString(R.string.x_time_remaining, durationStr))
            }

            if (timerIntervalEvent.status.code == 2 && timeRemaining <= 0L) {
                onTimeExpired()
            }
        }
    }

    /**
     * Quiz Overview Fragment Listener
     */
    override fun onQuestionItemClick(position: Int) {
        // Jumps the pager to the question picked in the overview, then collapses the sheet.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.viewPager).setCurrentItem(position)
        collapsedBottomSheet()
    }

    private fun collapsedBottomSheet() {
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * keyboard listener
     */
    override fun onKeyboardShow() {
        // Fades the sheet out while the keyboard is up, but only if it is currently visible.
        bottomSheetContainerLayout?.takeIf { it.visibility == View.VISIBLE }?.also {
            it.fadeOut(150L)
        }
    }

    override fun onKeyboardHide() {
        // Fades the sheet back in only if it was hidden, which is the state fadeOut leaves it in.
        bottomSheetContainerLayout?.takeIf { it.visibility == View.GONE }?.also {
            it.fadeIn(150L)
        }
    }

    private fun stopTimer() {
        TimerClock.stop(timerTaskId)
    }

    /**
     * Shows a zero countdown, sets isTimeExpired and submits pending answers. onAllSubmitsFinished
     * then reads the flag.
     */
    private fun onTimeExpired() {
        listener?.setQuizTitle(getString(R.string.x_time_remaining, DateUtil.getHoursMinutesSecondsString(0L)))
        isTimeExpired = true
        quizSubmitter.submitAll(this)
    }

    /**
     * Both choices finish the activity with RESULT_OK. Only the second also posts QuizChanged,
     * through finishWithOkResult.
     */
    private fun showQuizTimeExpiredDialog() {
        runOnActivity { activity ->
            AlertDialogFactory.showQuizTimeExpiredDialog(activity, { _, _ ->
                setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }, { _, _ ->
                finishWithOkResult()
            })
        }
    }

    /**
     * Shared failure path for sending and for refreshing the submission: shows a toast and logs
     * the error.
     */
    internal fun onUpdateQuizSubmissionError(error: NetworkError) {
        NetworkErrorHandler.showToast(error)
        LogUtil.e(error) { "Failed to update the quiz submission." }
    }

    /**
     * Returns a path built from the quiz id only in result mode; every other case returns null.
     */
    override fun getPath(): String? {
        if (type == TransactionType.TYPE_VIEW_RESULT && quiz?.id != 0L) {
            return "quiz-grade/submission/" + quiz?.id
        }
        return null
    }

    /**
     * Invalid content shows a dialog and stops there. Otherwise the content is reloaded, and
     * grades, subjects and labels are fetched and awaited one after another. AssignQuizActivity
     * opens only if content came back. A NetworkError shows a generic toast, and the wait
     * indicator hides either way.
     */
    private fun onAssignClick() {
        if (quizContent?.isValid != true) {
            InvalidQuizDialog.newInstance().showOnResume(this)
            return
        }
        quizContent?.let { content ->
            launchUI {
                showWaitIndicator(true)
                try {
                    val loadedContent = getQuizContentDefAsync(content.id)?.await()
                    val grade = getGradesDefAsync()?.await()
                    val subject = getSubjectsDefAsync()?.await()
                    val label = getLabelsDefAsync()?.await()
                    loadedContent?.let { item ->
                        ActivityUtil.startActivity(fragment, AssignQuizActivity.createIntent(item, grade, subject, label))
                    }
                } catch (e: NetworkError) {
                    ToastUtil.showShort(R.string.error_general)
                } finally {
                    hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Starts the content request on IO and returns the Deferred without awaiting it.
     */
    private suspend fun getQuizContentDefAsync(quizContentId: Long): Deferred<QuizContent?>? {
        return try {
            asyncIO { OneAPI.getService().getQuizContent(quizContentId) }
        } catch (e: NetworkError) {
            NetworkErrorHandler.showToast(e)
            return null
        }
    }

    /**
     * Returns the cached list without a request when one is present. Otherwise it fetches the list
     * and caches any non-null result.
     */
    private suspend fun getGradesDefAsync(): Deferred<List<QuizGrade>?>? {
        return try {
            asyncIO {
                quizGradeList ?: OneAPI.getService().getQuizGradeList()?.also {
                    quizGradeList = it
                }
            }
        } catch (e: NetworkError) {
            return null
        }
    }

    /**
     * Same cache-or-fetch pattern as the grades, for subjects.
     */
    private suspend fun getSubjectsDefAsync(): Deferred<List<QuizSubject>?>? {
        return try {
            asyncIO {
                quizSubjectList ?: OneAPI.getService().getQuizSubjectList().also {
                    quizSubjectList = it
                }
            }
        } catch (e: NetworkError) {
            return null
        }
    }

    /**
     * Same cache-or-fetch pattern as the grades, for labels.
     */
    private suspend fun getLabelsDefAsync(): Deferred<List<QuizLabel>?>? {
        return try {
            asyncIO {
                quizLabelList ?: OneAPI.getService().getQuizLabelList().also {
                    quizLabelList = it
                }
            }
        } catch (e: NetworkError) {
            return null
        }
    }

    /**
     * With a library item, the composer opens straight away. Otherwise the content is first cloned
     * into a new library item.
     */
    private fun attachToNote() {
        if (edmodoLibraryItem != null) {
            launchComposerActivity()
        } else {
            cloneQuizContentLibraryItem()
        }
    }

    private fun launchComposerActivity() {
        ActivityUtil.startActivity(this, ComposerActivity.createIntent(ComposerData(attachments = listOfNotNull(edmodoLibraryItem))))
    }

    /**
     * Deletion runs only after the user confirms in the dialog.
     */
    private fun deleteLibraryItemAlertDialog() {
        AlertDialogFactory.showDeleteLibraryItemDialog(activity) { _, _ -> deleteLibraryItem() }
    }

    /**
     * Finishes with OK only after the server delete succeeds; a failure shows a toast and the user
     * stays.
     */
    private fun deleteLibraryItem() {
        edmodoLibraryItem?.also { item ->
            launchUI(this) {
                try {
                    withIO { OneAPI.getService().deleteLibraryItem(item.id) }
                    finishWithOkResult()
                } catch (e: NetworkError) {
                    NetworkErrorHandler.showToast(e)
                }
            }
        }
    }

    private fun moveToFolder() {
        ActivityUtil.startActivity(this, NewSelectFolderActivity.createIntent(NewSelectFolderActivity.Type.MOVE, null, edmodoLibraryItem))
    }

    private fun saveToLibraryActivity() {
        ActivityUtil.startActivity(this, SaveToLibraryActivity.createIntent(quizContent))
    }

    /**
     * Uses the loaded content's id and falls back to the argument id. The returned clone replaces
     * edmodoLibraryItem, so the composer attaches it.
     */
    private fun cloneQuizContentLibraryItem() {
        launchUI(this) {
            edmodoLibraryItem = withIO { OneAPI.getService().cloneQuizContentLibraryItem(quizContent?.id ?: quizContentId) }
            launchComposerActivity()
        }
    }

    /**
     * Posts QuizChanged with the current quiz on the event bus, sets RESULT_OK and finishes. Back,
     * submit, delete and the dialogs all use it.
     */
    internal fun finishWithOkResult() {
        EventBusUtil.post(SubscribeEvent.QuizChanged(quiz))

        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Host contract: the sheet container and shade view, where a null container disables the
     * overview, plus a title setter used for the countdown text.
     */
    interface QuizFragmentListener {
        fun getBottomSheetContainerLayout(): FrameLayout?
        fun getBottomSheetShadeView(): View?

        fun setQuizTitle(title: String)
    }

    companion object {

        /**
         * Preview needs only a content id. The library item is optional and, when given, brings
         * the fuller library menu.
         */
        @JvmStatic
        fun quizPreview(edmodoLibraryItem: EdmodoLibraryItem? = null, quizContentId: Long): QuizFragment {
            return QuizFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putLong("quiz_content_id", quizContentId)
                    bundle.putSerializable("type", TransactionType.TYPE_QUIZ_PREVIEW)
                    CacheHelper.putParcelCache(bundle, this, "library_item", edmodoLibraryItem)
                }
            }
        }

        /**
         * A null submission is accepted here but leads to the error view in onViewCreated.
         */
        @JvmStatic
        fun takeQuiz(quiz: Quiz, quizSubmission: QuizSubmission?): QuizFragment {
            return QuizFragment().apply {
                arguments = Bundle().also { bundle ->
                    CacheHelper.putParcelCache(bundle, this, "quiz", quiz)
                    CacheHelper.putParcelCache(bundle, this, "quiz_submission", quizSubmission)
                    bundle.putSerializable("type", TransactionType.TYPE_TAKE_QUIZ)
                }
            }
        }

        /**
         * Same arguments as takeQuiz, but opens the result mode, which also loads the submission's
         * grades.
         */
        @JvmStatic
        fun viewResult(quiz: Quiz, quizSubmission: QuizSubmission?): QuizFragment {
            return QuizFragment().apply {
                arguments = Bundle().also { bundle ->
                    CacheHelper.putParcelCache(bundle, this, "quiz", quiz)
                    CacheHelper.putParcelCache(bundle, this, "quiz_submission", quizSubmission)
                    bundle.putSerializable("type", TransactionType.TYPE_VIEW_RESULT)
                }
            }
        }
    }
}
