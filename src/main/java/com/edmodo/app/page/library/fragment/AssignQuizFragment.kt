/*
 * Lets a teacher assign a quiz to recipients, with a due date and time, an optional scheduled
 * start, a time limit, optional grade, subject and label picks, and several checkbox options. The
 * quiz content and option lists come from the arguments built by newInstance. onViewCreated reads
 * them, builds the pickers and wires every listener. Each input handler updates fields such as
 * mDueDate, mScheduleTime, mTimeLimit and mRecipients and then calls checkAssignEnabled, which
 * enables the assign button only when all the needed inputs are valid. createQuiz sends those
 * fields to the server in one call.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignQuizFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmDateTextField
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AssignQuizFragment : BaseFragment2<AssignQuizFragmentBinding>() {

    /**
     * Holds both the picked day and the picked time of day; the date and time listeners each
     * overwrite only their own part and keep the other part from this value.
     */
    var mDueDate: Date? = null
    /**
     * Optional scheduled start. Null means no schedule; it is set from the picker result and
     * cleared by the cancel icon.
     */
    var mScheduleTime: Date? = null
    /**
     * Stays null until the user picks from the popup, even though the edit field is prefilled from
     * the quiz. Choosing the placeholder row sets it to an empty string, not null. The same holds
     * for selectedSubject and selectedLabel.
     */
    var selectedGrade: String? = null
    var selectedSubject: String? = null
    var selectedLabel: String? = null

    /**
     * When true, the typed limit is ignored and 0 seconds is sent; mTimeLimit keeps its last value
     * so unchecking can restore it.
     */
    private var isUnlimitedTime = false
    private var isDateSelected = false
    private var isTimeSelected = false
    private lateinit var mQuizContent: QuizContent
    private var mQuizGradeList: List<QuizGrade>? = null
    private var mQuizSubjectList: List<QuizSubject>? = null
    private var mQuizLabelList: List<QuizLabel>? = null
    /**
     * Time limit in minutes. createQuiz turns it into seconds.
     */
    private var mTimeLimit: Long = 0
    /**
     * Starts true so that having no schedule never blocks the assign button; checkScheduleTime and
     * the cancel icon keep it current.
     */
    private var isScheduleTimeValidated = true
    private val mRecipients: ArrayList<BaseRecipient> by lazy { arrayListOf() }
    /**
     * Must be registered as a field initializer, before the fragment is created, as the Activity
     * Result API needs. Only a RESULT_OK result changes anything.
     */
    private val requestRecipientsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val selectedRecipients =
                    it.data?.getParcelableArrayListExtra<BaseRecipient>("recipients")
                // The returned list replaces the old selection instead of adding to it; a missing
                // extra leaves no recipients, which disables assigning.
                mRecipients.clear()
                selectedRecipients?.let { recipients ->
                    mRecipients.addAll(recipients)
                }
                if (mRecipients.size > 0) {
                    binding.tvAssignTo.text = mRecipients.joinToString(", ") {
                        it.name.orEmpty()
                    }
                } else {
                    binding.tvAssignTo.text = ""
                }
                checkAssignEnabled()
            }
        }

    /**
     * Despite its name, this launcher stores the result as the scheduled start time, not the due
     * date.
     */
    private val requestDueDateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mScheduleTime = it.data?.getSerializableExtra("date") as? Date
                // A result without a Date extra leaves mScheduleTime null and the row hidden, so
                // nothing is validated.
                mScheduleTime?.let { scheduleTime ->
                    binding.llScheduleTime.visibility = View.VISIBLE
                    binding.tvScheduleTime.text = getString(
                        R.string.scheduled_on_x,
                        DateUtil.getDateTimeString(scheduleTime)
                    )
                    // The new schedule is checked against the current due date before the button
                    // state is recomputed, because checkAssignEnabled reads the flag that this
                    // check sets.
                    checkScheduleTime()
                    checkAssignEnabled()
                }
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            : AssignQuizFragmentBinding {
        return AssignQuizFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no quiz content is passed, the method returns here and none of the fields or
        // listeners below are set up.
        mQuizContent = arguments?.get("quiz_content") as? QuizContent ?: return
        mQuizGradeList = arguments?.getParcelableArrayList("edmodo_library_quiz_grades")
        mQuizSubjectList = arguments?.getParcelableArrayList("edmodo_library_quiz_subjects")
        mQuizLabelList = arguments?.getParcelableArrayList("edmodo_library_quiz_labels")
        binding.tvQuizTitle.text = mQuizContent.title ?: ""
        // The grade, subject and label blocks below follow the same pattern. Each field is shown
        // only for a non-empty list. Because newInstance turns null lists into empty ones, a
        // missing list hides its field.
        mQuizGradeList?.let { quizGradeList ->
            if (quizGradeList.isNotEmpty()) {
                binding.tvGrade.visibility = View.VISIBLE
                binding.editGrade.visibility = View.VISIBLE
                binding.editGrade.setText(mQuizContent.grade ?: "")
                val listPopupWindow = ListPopupWindow(requireContext())
                // Row 0 is a placeholder inserted ahead of the real values, so popup positions are
                // one higher than list indices.
                val items = quizGradeList.map { it.grade }.toMutableList().also {
                    it.add(0, getString(R.string.select_a_grade))
                }
                listPopupWindow.setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        R.layout.layout_list_popup_item,
                        R.id.tvValue,
                        items
                    )
                )
                listPopupWindow.setBackgroundDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        requireContext(), R.drawable.bg_white_rounded_corners_normal
                    )
                )
                listPopupWindow.anchorView = binding.editGrade
                listPopupWindow.isModal = true
                listPopupWindow.height = resources.getDimensionPixelSize(
                    R.dimen.list_popup_window_height
                )
                // Maps a popup position back to the list. For grades [A, B], the rows are
                // [placeholder, A, B]; tapping position 2 shows "B" and stores
                // quizGradeList[1].grade. Position 0 clears the field.
                listPopupWindow.setOnItemClickListener { _, _, i, _ ->
                    selectedGrade = if (i == 0) {
                        binding.editGrade.setText("")
                        ""
                    } else {
                        binding.editGrade.setText(items[i])
                        quizGradeList[i - 1].grade
                    }
                    listPopupWindow.dismiss()
                }
                binding.editGrade.setOnClickListener {
                    DeviceUtil.hideVirtualKeyboard(activity)
                    listPopupWindow.show()
                }
            }
        }

        // Subject picker. Row 0 is the placeholder, and position i maps to quizSubjectList[i - 1].
        mQuizSubjectList?.let { quizSubjectList ->
            if (quizSubjectList.isNotEmpty()) {
                binding.tvSubject.visibility = View.VISIBLE
                binding.editSubject.visibility = View.VISIBLE
                binding.editSubject.setText(mQuizContent.subject ?: "")
                val listPopupWindow = ListPopupWindow(requireContext())
                val items = quizSubjectList.map { it.subject }.toMutableList().also {
                    it.add(0, getString(R.string.select_a_subject))
                }
                listPopupWindow.setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        R.layout.layout_list_popup_item,
                        R.id.tvValue,
                        items
                    )
                )
                listPopupWindow.setBackgroundDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        requireContext(), R.drawable.bg_white_rounded_corners_normal
                    )
                )
                listPopupWindow.anchorView = binding.editSubject
                listPopupWindow.isModal = true
                listPopupWindow.height = resources.getDimensionPixelSize(
                    R.dimen.list_popup_window_height
                )
                listPopupWindow.setOnItemClickListener { _, _, i, _ ->
                    selectedSubject = if (i == 0) {
                        binding.editSubject.setText("")
                        ""
                    } else {
                        binding.editSubject.setText(items[i])
                        quizSubjectList[i - 1].subject
                    }
                    listPopupWindow.dismiss()
                }
                binding.editSubject.setOnClickListener {
                    DeviceUtil.hideVirtualKeyboard(activity)
                    listPopupWindow.show()
                }
            }
        }

        // Label picker. Row 0 is the placeholder, and position i maps to quizLabelList[i - 1].
        mQuizLabelList?.let { quizLabelList ->
            if (quizLabelList.isNotEmpty()) {
                binding.tvLabel.visibility = View.VISIBLE
                binding.editLabel.visibility = View.VISIBLE
                binding.editLabel.setText(mQuizContent.label ?: "")
                val listPopupWindow = ListPopupWindow(requireContext())
                val items = quizLabelList.map { it.label }.toMutableList().also {
                    it.add(0, getString(R.string.select_a_label))
                }
                listPopupWindow.setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        R.layout.layout_list_popup_item,
                        R.id.tvValue,
                        items
                    )
                )
                listPopupWindow.setBackgroundDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        requireContext(), R.drawable.bg_white_rounded_corners_normal
                    )
                )
                listPopupWindow.anchorView = binding.editLabel
                listPopupWindow.isModal = true
                listPopupWindow.height = resources.getDimensionPixelSize(
                    R.dimen.list_popup_window_height
                )
                listPopupWindow.setOnItemClickListener { _, _, i, _ ->
                    selectedLabel = if (i == 0) {
                        binding.editLabel.setText("")
                        ""
                    } else {
                        binding.editLabel.setText(items[i])
                        quizLabelList[i - 1].label
                    }
                    listPopupWindow.dismiss()
                }
                binding.editLabel.setOnClickListener {
                    DeviceUtil.hideVirtualKeyboard(activity)
                    listPopupWindow.show()
                }
            }
        }

        binding.ivCancel.setOnClickListener {
            FragmentExtension.finish(this@AssignQuizFragment)
        }

        // Opens the recipient picker with the current selection. The result is handled by
        // requestRecipientsLauncher.
        binding.csAssignTo.setOnClickListener {
            requestRecipientsLauncher.launch(
                SelectRecipientsActivity.createIntent(
                    ShareType.ALL,
                    mRecipients,
                    false,
                    true,
                    "owner,co_teacher"
                )
            )
        }

        // The quiz stores its limit in seconds, and integer division turns it into whole minutes.
        // For example, 900 becomes 15 and 90 becomes 1.
        mTimeLimit = mQuizContent.timeLimit / 60
        fillTimeLimit()
        binding.etTimeLimit.addTextChangedListener(object : TextWatcherAdapter {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // While unlimited is checked, the clearing setText also reaches this watcher.
                // Skipping the update keeps the stored minutes so they can be restored later.
                // Empty text counts as 0 minutes.
                if (!isUnlimitedTime) {
                    mTimeLimit = s?.toString()?.ifEmpty { "0" }?.toLong() ?: 0L
                }
                checkAssignEnabled()
            }
        })

        // isUnlimitedTime is set before the text is cleared so that the watcher sees the new state
        // and does not zero mTimeLimit. The text change that follows triggers the button recheck
        // through that watcher.
        binding.checkboxUnlimitedTime.setOnCheckedChangeListener { _, isChecked ->
            isUnlimitedTime = isChecked
            if (isUnlimitedTime) {
                binding.etTimeLimit.isEnabled = false
                binding.etTimeLimit.setText("")
                binding.etTimeLimit.hint = ""
            } else {
                binding.etTimeLimit.isEnabled = true
                binding.etTimeLimit.hint = Edmodo.getStringById(R.string.unlimited_time)
                fillTimeLimit()
            }
        }

        // A null date leaves the state as it is and only rechecks the button.
        binding.etDueDate.setTextInputListener(object : EdmDateTextField.EdmDateTextFieldListener {
            override fun onDateSelected(date: Date?) {
                date?.let { selectedDate ->
                    val calendar = Calendar.getInstance(TimeZone.getDefault())
                    calendar.time = selectedDate
                    // Keeps any time already chosen. If mDueDate holds 14:30 and a new day is
                    // picked, the result is the new day at 14:30. Before any time is chosen, the
                    // picked date's own clock fields are kept.
                    mDueDate?.let { dueDate ->
                        val dueTime = Calendar.getInstance(TimeZone.getDefault())
                        dueTime.time = dueDate
                        calendar.set(
                            Calendar.HOUR_OF_DAY,
                            dueTime[Calendar.HOUR_OF_DAY]
                        )
                        calendar[Calendar.MINUTE] = dueTime[Calendar.MINUTE]
                    }
                    mDueDate = calendar.time
                    isDateSelected = true
                    checkScheduleTime()
                }
                checkAssignEnabled()
            }
        })

        // Default due time is one minute before midnight (23:59).
        val defaultTime = Calendar.getInstance(TimeZone.getDefault())
        defaultTime[Calendar.HOUR_OF_DAY] = 0
        defaultTime[Calendar.MINUTE] = 0
        defaultTime[Calendar.SECOND] = 0
        defaultTime.add(Calendar.SECOND, -1 * 60)
        binding.etDueTime.setDefaultTime(defaultTime.time)
        // The mirror of the date listener. A picked time keeps the year, month and day already in
        // mDueDate, so the two pickers can be used in either order.
        binding.etDueTime.setTextInputListener(object : EdmDateTextField.EdmDateTextFieldListener {
            override fun onDateSelected(date: Date?) {
                date?.let { selectedDate ->
                    val time = Calendar.getInstance(TimeZone.getDefault())
                    time.time = selectedDate
                    // Copies only the calendar day from the existing due value. Hour, minute and
                    // second come from the picked time.
                    mDueDate?.let { dueDate ->
                        val calDate = Calendar.getInstance(TimeZone.getDefault())
                        calDate.time = dueDate
                        time[Calendar.YEAR] = calDate[Calendar.YEAR]
                        time[Calendar.MONTH] = calDate[Calendar.MONTH]
                        time[Calendar.DATE] = calDate[Calendar.DATE]
                    }
                    mDueDate = time.time
                    isTimeSelected = true
                    checkScheduleTime()
                }
                checkAssignEnabled()
            }
        })

        // Opens the date-time picker, prefilled with any current schedule. The result arrives in
        // requestDueDateLauncher.
        binding.flScheduleLate.setOnClickListener {
            requestDueDateLauncher.launch(DateTimePickerActivity.createIntent(mScheduleTime))
        }

        // Removing the schedule also resets validation to true, since an absent schedule always
        // passes.
        binding.ivCancelScheduleTime.setOnClickListener {
            binding.llScheduleTime.visibility = View.INVISIBLE
            binding.tvScheduleTimeError.visibility = View.GONE
            mScheduleTime = null
            isScheduleTimeValidated = true
            checkAssignEnabled()
        }

        // The button is enabled only after checkAssignEnabled passes.
        binding.btnAssign.setOnClickListener {
            createQuiz()
        }

        // Add to gradebook starts checked. The other checkboxes keep their layout defaults.
        binding.checkboxAddToGradebook.isChecked = true
        // This listener and the next one together ensure that showing correct answers always
        // implies showing the score. Unchecking the score unchecks correct answers.
        binding.checkboxShowScoreUponCompletion.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                binding.checkboxShowCorrectAnswerUponCompletion.isChecked = false
            }
        }
        // Checking correct answers forces the score on. Each listener only changes the other box
        // in the direction that keeps the rule, so they cannot loop.
        binding.checkboxShowCorrectAnswerUponCompletion.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.checkboxShowScoreUponCompletion.isChecked = true
            }
        }
    }

    private fun getActivityResultLauncher(action: (Intent?) -> Unit) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                action(it.data)
            }
        }

    /**
     * Zero or less shows an empty field, so the hint appears instead of "0".
     */
    private fun fillTimeLimit() {
        if (mTimeLimit > 0) {
            binding.etTimeLimit.setText(mTimeLimit.toString())
        } else {
            binding.etTimeLimit.setText("")
        }
    }

    /**
     * Marks the schedule invalid when it is at or after the due time, or not in the future. With
     * no due date yet, only the branch that clears the error can run.
     */
    private fun checkScheduleTime() {
        // With no schedule, the flag and error view keep their current state. The cancel icon
        // resets them itself.
        mScheduleTime?.let { scheduleTime ->
            if (mDueDate != null &&
                (scheduleTime.time >= mDueDate!!.time || scheduleTime.time <= System.currentTimeMillis())
            ) {
                binding.tvScheduleTimeError.visibility = View.VISIBLE
                isScheduleTimeValidated = false
            } else {
                binding.tvScheduleTimeError.visibility = View.GONE
                isScheduleTimeValidated = true
            }
        }
    }

    /**
     * Called after every input change, because the button state is never recomputed on its own.
     * Both the date and the time must have been picked at least once.
     */
    private fun checkAssignEnabled() {
        binding.btnAssign.isEnabled =
            mRecipients.isNotEmpty() && (mTimeLimit > 0 || isUnlimitedTime) &&
                    isScheduleTimeValidated && isDateSelected && isTimeSelected
    }

    /**
     * Runs on the UI coroutine scope and moves only the network call to IO. The wait indicator is
     * hidden in finally, whatever the outcome.
     */
    private fun createQuiz() {
        launchUI {
            try {
                FragmentExtension.showWaitIndicator(this@AssignQuizFragment, false)
                // Unlimited time is sent as 0 seconds. Otherwise minutes are converted, so 15
                // minutes becomes 900.
                val timeAllowedInSeconds = if (isUnlimitedTime) 0L else mTimeLimit * 60
                // Checkbox states are read at send time, not stored earlier, so they reflect the
                // UI when the button is pressed.
                val resp = withIO {
                    OneAPI.service.createQuiz(
                        mQuizContent.id,
                        mDueDate,
                        mScheduleTime,
                        timeAllowedInSeconds,
                        RecipientParams.create(mRecipients),
                        binding.checkboxLockAfterDueDate.isChecked,
                        binding.checkboxAddToGradebook.isChecked,
                        binding.checkboxRandomizeQuestions.isChecked,
                        binding.checkboxShowCorrectAnswerUponCompletion.isChecked,
                        binding.checkboxShowScoreUponCompletion.isChecked,
                        selectedGrade,
                        selectedSubject,
                        selectedLabel
                    )
                }
                // A null response counts as failure: the error toast is shown and the fragment
                // stays open for another try.
                if (resp != null) {
                    ToastUtil.showShort(R.string.quiz_successfully_created)
                    FragmentExtension.finish(this@AssignQuizFragment)
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
            } finally {
                // Runs after success, a null response or an exception, so the indicator never
                // stays on screen.
                FragmentExtension.hideWaitIndicator(this@AssignQuizFragment)
            }
        }
    }

    companion object {
        /**
         * Null lists become empty ArrayLists so that onViewCreated always gets lists and hides the
         * fields for empty ones. A null item makes onViewCreated return early.
         */
        fun newInstance(
            item: QuizContent?,
            quizGradeList: List<QuizGrade>?,
            quizSubjectList: List<QuizSubject>?,
            quizLabelList: List<QuizLabel>?
        ) = AssignQuizFragment().applyArguments {
            putParcelable("quiz_content", item)
            // The keys must match the ones onViewCreated reads back.
            putParcelableArrayList(
                "edmodo_library_quiz_grades", ArrayList(quizGradeList ?: listOf())
            )
            putParcelableArrayList(
                "edmodo_library_quiz_subjects", ArrayList(quizSubjectList ?: listOf())
            )
            putParcelableArrayList(
                "edmodo_library_quiz_labels", ArrayList(quizLabelList ?: listOf())
            )
        }

    }
}
