/*
 * Lets a teacher assign an existing quiz: it shows the quiz's title, question count and points,
 * and collects a due date, an optional scheduled send time, recipients, a time limit and several
 * on/off options. The state lives in member fields and is restored from saved state or arguments
 * in onCreate, before onViewCreated copies it into the views and wires click handlers that change
 * both the fields and the views. Date and recipient pickers are started for a result, and
 * onActivityResult writes their answers back into the fields. Choosing the assign menu item runs
 * areFieldsValidated and then createQuiz, which sends the fields to the server off the main
 * thread, tells the host activity and posts bus events.
 */
package com.edmodo.app.page.todo.quiz

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.quiz_composer_fragment.*
import java.util.ArrayList
import java.util.Date

class QuizComposerFragment : BaseFragment() {

    companion object {
        /**
         * Request codes tell onActivityResult which picker is answering; the due-date and schedule
         * pickers both return their value under the "date" extra.
         */
        const val DATE_REQUEST_CODE = 1501
        const val RECIPIENT_REQUEST_CODE = 1502
        const val SCHEDULE_REQUEST_CODE = 1505

        /**
         * Bundle keys shared by newInstance, onCreate and onSaveInstanceState; a key written by
         * one must be read under the same name by the others.
         */
        const val KEY_QUIZ_CONTENT = "quiz_content"
        const val KEY_RECIPIENTS = "recipients"
        const val KEY_TIME_LIMIT = "time_limit"
        const val KEY_DUE_DATE = "due_date"
        const val KEY_LOCK_AFTER_DUE = "lock_after_due"
        const val KEY_SAVE_TO_GRADEBOOK = "save_to_gradebook"
        const val KEY_RANDOM_ORDER = "random_order"
        const val KEY_SHOW_RESULTS = "show_results"
        const val KEY_SHOW_SCORE = "show_score"
        const val KEY_SCHEDULE = "schedule"
        const val KEY_UNLIMITED_TIME = "unlimited_time"

        @JvmStatic
        fun newInstance(quizContent: QuizContent?, recipient: BaseRecipient?) =
            QuizComposerFragment().applyArguments {
                putParcelable(KEY_QUIZ_CONTENT, quizContent)
                // A null recipient stores a null list, so onCreate falls back to an empty
                // recipient list.
                putParcelableArrayList(KEY_RECIPIENTS, recipient?.let { arrayListOf(it) })
            }
    }

    /**
     * Implemented by the host activity to learn that the server created the quiz.
     */
    interface Listener {
        fun onAssignQuizSuccessfully(quiz: Quiz)
    }

    private var mListener: Listener? = null

    private var mQuizContent: QuizContent? = null

    /**
     * When true, the typed time limit is ignored and zero is sent; mTimeLimit keeps the last typed
     * minutes so they can be shown again when this is turned off.
     */
    private var mUnlimitedTime = false

    /**
     * Held in minutes, while the server and QuizContent use seconds; createQuiz multiplies by 60
     * when sending.
     */
    private var mTimeLimit: Long = 0

    private var mRecipients: List<BaseRecipient> = mutableListOf()

    private var mDueDate: Date? = null

    private var mSchedule: Date? = null

    private var mStartAt: Date? = null

    private var mLockAfterDue = false

    private var mSaveToGradebook = true

    private var mRandomOrder = false

    private var mShowResults = true

    private var mShowScore = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener only gets an exception logged, so mListener
        // stays null and the success callback is silently skipped.
        when (context) {
            is Listener -> mListener = context
            else -> ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement QuizComposerFragment.Listener"
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_composer_fragment
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without quiz content no views are filled and no handlers are wired, so the screen stays
        // inert.
        val quizContent = mQuizContent ?: return

        editTextTitle?.setText(quizContent.title)
        editTextTitle?.isEnabled = false

        linearLayoutDueDate?.setOnClickListener {
            ActivityUtil.startActivityForResult(
                this,
                DateTimePickerActivity.createIntent(mDueDate), DATE_REQUEST_CODE
            )
        }

        scheduleContainer?.setOnClickListener {
            // The current schedule, start and due dates are passed so the picker can open on and
            // be bounded by them.
            val intent = DateTimePickerActivity.createIntent(mSchedule, mStartAt, mDueDate)
            ActivityUtil.startActivityForResult(this, intent, SCHEDULE_REQUEST_CODE)
        }

        btmCloseScheduled?.setOnClickListener {
            // Clearing the schedule means the quiz is sent at once, and validation skips both
            // schedule checks.
            mSchedule = null
            tvSchedule?.setText(R.string.send_now)
            btmCloseScheduled?.visibility = View.GONE
        }

        linearLayoutRecipients?.setOnClickListener {
            // The current recipients are passed so the picker opens with them selected; the role
            // string is passed as it stands.
            ActivityUtil.startActivityForResult(
                this,
                SelectRecipientsActivity.createIntent(
                    ShareType.ALL,
                    mRecipients, false, false, "owner,co_teacher"
                ),
                RECIPIENT_REQUEST_CODE
            )
        }

        // Converts seconds to minutes with integer division, so 1800 seconds shows as 30 and 90
        // seconds as 1.
        mTimeLimit = quizContent.timeLimit / 60
        etTimeLimit?.setText(mTimeLimit.toString())

        // Added after the first setText so the initial value does not pass through the watcher.
        etTimeLimit?.addTextChangedListener(object : TextWatcherAdapter {
            override fun afterTextChanged(s: Editable?) {
                if (!mUnlimitedTime) {
                    // Empty or non-numeric text yields 0, which areFieldsValidated then rejects;
                    // while unlimited time is on, the "0" put in the field is not copied into
                    // mTimeLimit.
                    mTimeLimit = s.toString().toLongOrNull() ?: 0
                }
                // Any edit clears the red colour that a failed validation applied to the field and
                // its label.
                etTimeLimit?.setTextColorResource(R.color.secondary_text)
                tvTimeLimitLabel?.setTextColorResource(R.color.secondary_text)
            }
        })

        textViewNumOfQuestions?.text = quizContent.numOfQuestions.toString()

        textViewTotalPoints?.text = quizContent.totalPoints.toString()

        scLockAfterDueDate?.isChecked = mLockAfterDue

        llLockAfterDueDate?.setOnClickListener {
            mLockAfterDue = mLockAfterDue.not()
            scLockAfterDueDate?.isChecked = mLockAfterDue
        }

        scSaveToGradebook?.isChecked = mSaveToGradebook

        linearLayoutSaveToGradebook?.setOnClickListener {
            mSaveToGradebook = mSaveToGradebook.not()
            scSaveToGradebook?.isChecked = mSaveToGradebook
        }

        scRandomizeQuestions?.isChecked = mRandomOrder

        linearLayoutRandomOrder?.setOnClickListener {
            mRandomOrder = mRandomOrder.not()
            scRandomizeQuestions?.isChecked = mRandomOrder
        }

        linearLayoutShowScore?.setOnClickListener {
            // Showing results forces the score to be shown: with mShowResults true the result
            // stays true, and only with results hidden does a tap flip the score, for example true
            // becomes false.
            mShowScore = mShowScore.not() or mShowResults
            setShowScore()
        }

        scShowResults?.isChecked = mShowResults

        linearLayoutShowResults?.setOnClickListener {
            mShowResults = mShowResults.not()
            // Turning results on also forces the score on; turning results off leaves the score as
            // it was.
            mShowScore = mShowScore or mShowResults
            setShowScore()
            scShowResults?.isChecked = mShowResults
        }

        // The unlimited-time row is shown only when the A/B flag is on, but its click handler is
        // still attached either way.
        if (ABTestUtils.isEnableQuizNoTimeLimited()) {
            llUnlimitedTime?.visibility = View.VISIBLE
            dividerUnlimitedTime?.visibility = View.VISIBLE
            scUnlimitedTime?.isChecked = mUnlimitedTime
        } else {
            llUnlimitedTime?.visibility = View.GONE
            dividerUnlimitedTime?.visibility = View.GONE
        }

        llUnlimitedTime?.setOnClickListener {
            mUnlimitedTime = mUnlimitedTime.not()
            scUnlimitedTime?.isChecked = mUnlimitedTime

            if (mUnlimitedTime) {
                // The field shows "0" and is disabled while unlimited; turning it off puts back
                // the minutes kept in mTimeLimit.
                etTimeLimit?.setText("0")
            } else {
                etTimeLimit?.setText(mTimeLimit.toString())
            }

            etTimeLimit?.isEnabled = mUnlimitedTime.not()
        }

        setShowScore()
        setDueDate()
        setRecipients()

        if (mSchedule != null) {
            tvSchedule?.text = DateUtil.getDateTimeString(mSchedule)
            btmCloseScheduled?.visibility = View.VISIBLE
        }
        etTimeLimit?.isEnabled = mUnlimitedTime.not()
    }

    /**
     * Keeps the score switch in step with the field, and locks it while results are shown, since
     * it is then always on.
     */
    private fun setShowScore() {
        scShowScore?.isChecked = mShowScore
        linearLayoutShowScore?.isEnabled = mShowResults.not()
        scShowScore?.isEnabled = mShowResults.not()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.timeline_item_creation_menu, menu)

        // Reuses the timeline-item creation menu, retitles its create item to "assign" and hides
        // the edit item.
        menu.findItem(R.id.mnuCreateItem).setTitle(R.string.assign)
        menu.findItem(R.id.mnuEditItem).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuCreateItem -> {
                createQuiz()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DATE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing or non-Date extra on an OK result clears the due date.
                    mDueDate = data?.getSerializableExtra("date") as? Date
                    setDueDate()
                }
            }
            RECIPIENT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result without a recipient list leaves an empty list, which validation
                    // then rejects.
                    mRecipients = data?.getParcelableArrayListExtra<BaseRecipient>(
                        "recipients"
                    ) ?: mutableListOf()
                    setRecipients()
                }
            }
            SCHEDULE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    mSchedule = data?.getSerializableExtra("date") as? Date
                    tvSchedule?.text = DateUtil.getDateTimeString(mSchedule)
                    btmCloseScheduled?.visibility = View.VISIBLE
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getTitle(): String {
        return getString(R.string.assign_quiz)
    }

    private fun setDueDate() {
        // Falls back to the "set date" prompt whenever formatting the due date gives an empty
        // string.
        textViewDueDate?.text = DateUtil.getDateTimeString(mDueDate).ifEmpty {
            getString(R.string.set_date)
        }
    }

    private fun setRecipients() {
        if (mRecipients.isNotEmpty()) {
            textViewNumOfRecipients?.text = mRecipients.size.toString()
        } else {
            // No recipients shows a blank count instead of "0".
            textViewNumOfRecipients?.text = null
        }
    }

    private fun createQuiz() {
        if (!areFieldsValidated()) {
            return
        }

        launchUI {
            try {
                // The finally block hides this indicator again even when the request throws, and
                // the exception is not caught here.
                showWaitIndicator(false)

                // Converts minutes back to seconds for the request, for example 30 minutes becomes
                // 1800; unlimited time sends 0.
                val timeLimit = if (mUnlimitedTime) 0L else mTimeLimit * 60

                val quiz = withIO {
                    // A missing quiz id is sent as 0.
                    OneAPI.service.createQuiz(
                        mQuizContent?.id ?: 0L, mDueDate, mSchedule, timeLimit,
                        RecipientParams.create(mRecipients), mLockAfterDue, mSaveToGradebook,
                        mRandomOrder, mShowResults, mShowScore
                    )
                }
                // A null result counts as failure and only shows the general error toast.
                if (quiz != null) {
                    mListener?.onAssignQuizSuccessfully(quiz)
                    ToastUtil.showShort(R.string.quiz_successfully_created)
                    // refresh group upcoming list
                    val groupIds = quiz.recipients?.groups?.mapNotNull { it?.id }
                    if (groupIds.isNullOrEmpty().not()) {
                        EventBusUtil.post(
                            SubscribeEvent.UpcomingCountChanged(
                                groupIds!!
                            )
                        )
                    }
                    // Posted for every successful creation, after the listener has been called.
                    EventBusUtil.post(
                        SubscribeEvent.QuizOpr(
                            1,
                            quiz
                        )
                    )
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: a due date is
     * required, the schedule may not be after the due date or before the start date, the limit
     * must be 1 to 1440 minutes unless it is unlimited, and there must be at least one recipient.
     */
    private fun areFieldsValidated(): Boolean {

        val dueDate = mDueDate
        if (dueDate == null) {
            ToastUtil.showShort(R.string.no_due_date_message)
            return false
        }

        val schedule = mSchedule
        if (schedule != null && schedule.after(dueDate)) {
            ToastUtil.showShort(R.string.quiz_schedule_should_before_due)
            return false
        }

        val startAt = mStartAt
        if (schedule != null && startAt != null && schedule.before(startAt)) {
            ToastUtil.showShort(R.string.quiz_schedule_should_after_start)
            return false
        }

        // Covers an empty or non-numeric field, since the watcher stores those as 0; the field and
        // its label turn red and take focus.
        if (mUnlimitedTime.not() && mTimeLimit <= 0) {
            ToastUtil.showShort(R.string.time_limit_less_than_zero)
            tvTimeLimitLabel?.setTextColorResource(R.color.core_red)
            etTimeLimit?.setTextColorResource(R.color.core_red)
            etTimeLimit?.requestFocus()
            return false
        }

        // 24 * 60 = 1440 minutes, so a limit of exactly one day passes and 1441 is refused.
        if (mUnlimitedTime.not() && mTimeLimit > 24 * 60) {
            ToastUtil.showShort(R.string.time_limit_exceed_error_message)
            tvTimeLimitLabel?.setTextColorResource(R.color.core_red)
            etTimeLimit?.setTextColorResource(R.color.core_red)
            etTimeLimit?.requestFocus()
            return false
        }

        if (mRecipients.isEmpty()) {
            ToastUtil.showShort(R.string.no_recipients_message)
            return false
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onCreateOptionsMenu to be called, which provides the assign action.
        setHasOptionsMenu(true)

        (savedInstanceState ?: arguments)?.let {
            mQuizContent = it.getParcelable(KEY_QUIZ_CONTENT)
            mRecipients = it.getParcelableArrayList<BaseRecipient>(KEY_RECIPIENTS) ?: mutableListOf()
            mTimeLimit = it.getLong(KEY_TIME_LIMIT)
            mDueDate = it.getSerializable(KEY_DUE_DATE) as? Date
            mSchedule = it.getSerializable(KEY_SCHEDULE) as? Date
            mLockAfterDue = it.getBoolean(KEY_LOCK_AFTER_DUE)
            mSaveToGradebook = it.getBoolean(KEY_SAVE_TO_GRADEBOOK, true)
            mRandomOrder = it.getBoolean(KEY_RANDOM_ORDER)
            mShowResults = it.getBoolean(KEY_SHOW_RESULTS, true)
            mShowScore = it.getBoolean(KEY_SHOW_SCORE, true)
            mUnlimitedTime = it.getBoolean(KEY_UNLIMITED_TIME, false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_QUIZ_CONTENT, mQuizContent)
        // Copies into an ArrayList because the bundle accepts only that list type.
        outState.putParcelableArrayList(KEY_RECIPIENTS, ArrayList(mRecipients))
        outState.putLong(KEY_TIME_LIMIT, mTimeLimit)
        outState.putSerializable(KEY_DUE_DATE, mDueDate)
        outState.putSerializable(KEY_SCHEDULE, mSchedule)
        outState.putBoolean(KEY_LOCK_AFTER_DUE, mLockAfterDue)
        outState.putBoolean(KEY_SAVE_TO_GRADEBOOK, mSaveToGradebook)
        outState.putBoolean(KEY_RANDOM_ORDER, mRandomOrder)
        outState.putBoolean(KEY_SHOW_RESULTS, mShowResults)
        outState.putBoolean(KEY_SHOW_SCORE, mShowScore)
        outState.putBoolean(KEY_UNLIMITED_TIME, mUnlimitedTime)

        super.onSaveInstanceState(outState)
    }
}
