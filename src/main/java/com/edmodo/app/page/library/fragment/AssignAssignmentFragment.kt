/*
 * Lets a teacher assign a library assignment to recipients with a due date, an optional later
 * publish time and two checkbox options. onViewCreated reads the library item from the arguments
 * and then wires the click and picker listeners. Two activity-result launchers bring back the
 * recipients and the schedule time. Each input change updates shared state (mRecipients, mDueDate,
 * mScheduleTime and the three validity flags) and then calls checkAssignEnabled. The Assign button
 * sends everything to AssignmentsService on the IO dispatcher.
 */
package com.edmodo.app.page.library.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignAssignmentFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.textfield.EdmDateTextField.EdmDateTextFieldListener
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AssignAssignmentFragment : BaseFragment2<AssignAssignmentFragmentBinding>() {

    /**
     * Optional moment the assignment is published; null means it is not scheduled.
     */
    var mScheduleTime: Date? = null
    /**
     * Due date and time built from two separate pickers, each of which keeps the other's part.
     */
    var mDueDate: Date? = null
    lateinit var mEdmodoLibraryItem: EdmodoLibraryItem
    lateinit var mAssignment: Assignment
    private val mRecipients by lazy { ArrayList<BaseRecipient>() }

    private var isScheduleTimeValidated = true
    private var isDateSelected = false
    private var isTimeSelected = false


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AssignAssignmentFragmentBinding =
        AssignAssignmentFragmentBinding.inflate(inflater, container, false)

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val requestRecipientsLauncher = getActivityResultLauncher { data ->
        val recipients = data?.getParcelableArrayListExtra<BaseRecipient>("recipients")
        // The returned list replaces the old selection rather than adding to it, so recipients
        // removed in the picker disappear here too.
        mRecipients.clear()
        recipients?.let { mRecipients.addAll(it) }
        if (mRecipients.size > 0) {
            // Default joinToString separator, so the names appear as "A, B, C".
            binding.tvAssignTo.text = mRecipients.joinToString { it.name.orEmpty() }
        } else {
            binding.tvAssignTo.text = ""
        }
        checkAssignEnabled()
    }

    private val requestDueDateLauncher = getActivityResultLauncher { data ->
        mScheduleTime = data?.getSerializableExtra("date") as? Date
        mScheduleTime?.let { date ->
            binding.llScheduleTime.visibility = View.VISIBLE
            binding.tvScheduleTime.text =
                getString(R.string.scheduled_on_x, DateUtil.getDateTimeString(date))
            checkScheduleTime()
            checkAssignEnabled()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a library item holding an Assignment, setup stops here and no listeners are
        // attached.
        mEdmodoLibraryItem = arguments?.get("library_item") as? EdmodoLibraryItem
            ?: return
        mAssignment = mEdmodoLibraryItem.item as? Assignment ?: return
        binding.tvAssignmentTitle.text = mAssignment.title ?: ""
        binding.ivCancel.setOnClickListener {
            finish()
        }

        binding.csAssignTo.setOnClickListener {
            // The current selection is passed in so the picker opens with it preselected.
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

        binding.etDueDate.setTextInputListener(object : EdmDateTextFieldListener {
            override fun onDateSelected(date: Date?) {
                date?.let {
                    val calendar = Calendar.getInstance(TimeZone.getDefault())
                    calendar.time = date

                    // keep the previously chosen time of day
                    mDueDate?.let {
                        val savedCalendar = Calendar.getInstance(TimeZone.getDefault())
                        savedCalendar.time = it

                        val hour = savedCalendar[Calendar.HOUR_OF_DAY]
                        // Example: if the saved due time was 17:30, picking a new day gives that
                        // day at 17:30. Before any time is chosen, the picked value is used as it
                        // is.
                        calendar[Calendar.HOUR_OF_DAY] = hour
                        val minute = savedCalendar[Calendar.MINUTE]
                        calendar[Calendar.MINUTE] = minute
                    }

                    mDueDate = calendar.time
                    isDateSelected = true
                    checkScheduleTime()
                }

                checkAssignEnabled()
            }
        })
        val nowCalendar = Calendar.getInstance(TimeZone.getDefault())
        nowCalendar[Calendar.HOUR_OF_DAY] = 0
        nowCalendar[Calendar.MINUTE] = 0
        nowCalendar[Calendar.SECOND] = 0
        // one minute before midnight, i.e. 23:59 as the default due time
        nowCalendar.add(Calendar.SECOND, -60)
        binding.etDueTime.setDefaultTime(nowCalendar.time)
        binding.etDueTime.setTextInputListener(object : EdmDateTextFieldListener {
            override fun onDateSelected(date: Date?) {
                date?.let {
                    val calendar = Calendar.getInstance(TimeZone.getDefault())
                    calendar.time = date

                    // keep the previously chosen day
                    mDueDate?.let {
                        val savedCalendar = Calendar.getInstance(TimeZone.getDefault())
                        savedCalendar.time = it

                        val year = savedCalendar[Calendar.YEAR]
                        // Mirror of the date listener: picking 09:00 keeps the day already chosen
                        // and only replaces hour and minute.
                        calendar[Calendar.YEAR] = year
                        val month = savedCalendar[Calendar.MONTH]
                        calendar[Calendar.MONTH] = month
                        val day = savedCalendar[Calendar.DAY_OF_MONTH]
                        calendar[Calendar.DAY_OF_MONTH] = day
                    }

                    mDueDate = calendar.time
                    isTimeSelected = true
                    checkScheduleTime()
                }
                checkAssignEnabled()
            }
        })

        binding.flScheduleLate.setOnClickListener {
            requestDueDateLauncher.launch(DateTimePickerActivity.createIntent(mScheduleTime))
        }

        binding.ivCancelScheduleTime.setOnClickListener {
            // checkScheduleTime does nothing while mScheduleTime is null, so the error label and
            // the flag are reset by hand here.
            binding.llScheduleTime.visibility = View.INVISIBLE
            binding.tvScheduleTimeError.visibility = View.GONE
            mScheduleTime = null
            isScheduleTimeValidated = true
            checkAssignEnabled()
        }

        binding.btnAssign.setOnClickListener { assignAssignment() }
        // Adding to the gradebook starts checked.
        binding.checkboxAddToGradebook.isChecked = true
    }

    /**
     * Cancelled or failed results never call the action, so the current state stays unchanged.
     */
    private fun getActivityResultLauncher(action: (data: Intent?) -> Unit) =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                action(result.data)
            }
        }

    /**
     * Only the schedule time is checked. With no due date yet, any schedule time counts as valid.
     */
    private fun checkScheduleTime() {
        if (mScheduleTime != null) {
            // the schedule time must be in the future and before the due date
            if (mDueDate != null && (mScheduleTime!!.time >= (mDueDate?.time ?: 0L) || mScheduleTime!!.time <= System.currentTimeMillis())) {
                binding.tvScheduleTimeError.visibility = View.VISIBLE
                isScheduleTimeValidated = false
            } else {
                binding.tvScheduleTimeError.visibility = View.GONE
                isScheduleTimeValidated = true
            }
        }
    }

    private fun checkAssignEnabled() {
        // Every condition must hold. For example, recipients plus a date but no time still leaves
        // the button disabled.
        binding.btnAssign.isEnabled = mRecipients.isNotEmpty() && isScheduleTimeValidated && isDateSelected && isTimeSelected;
    }

    private fun assignAssignment() {
        // The network call runs in withIO while the toast and finish calls run back on the UI
        // coroutine.
        launchUI {
            try {
                // The finally block below hides the indicator even if the request throws.
                showWaitIndicator(false)

                val response = withIO {
                    (OneAPI.getService() as AssignmentsService).assignAssignment(
                        mEdmodoLibraryItem.id,
                        mAssignment.title,
                        binding.checkboxLockAfterDueDate.isChecked,
                        binding.checkboxAddToGradebook.isChecked,
                        mDueDate,
                        mScheduleTime, // schedule time.
                        RecipientParams.create(mRecipients)
                    )
                }

                // A null response leaves the fragment open so the user can retry.
                if (response != null) {
                    ToastUtil.showShort(R.string.assignment_successfully_created)
                    finish()
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    companion object {

        fun newInstance(
            item: EdmodoLibraryItem
        ) = AssignAssignmentFragment().applyArguments {
            // The key must match the one read in onViewCreated, or setup returns early.
            putParcelable("library_item", item)
        }
    }
}
