/*
 * A bottom sheet where the user picks a start time, an end time and a class recipient for an
 * agenda, then publishes it by creating or updating it over the network. The AgendaConfigurations
 * held in configurations is the shared state. Picker results arriving in onActivityResult, the
 * duration popup and the option-view clicks all write into it through setSchedule, setDuration and
 * setRecipient, and these also refresh the matching views. Publishing requires agenda, schedule,
 * duration and recipient to be set, then chooses update or create from the mode and the agenda id.
 */
package com.edmodo.app.page.todo.agenda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.agenda.AgendaRecipient
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AgendaRecipientParam
import com.edmodo.app.model.params.AgendaSectionParam
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.app.widget.popupwindow.PopupGravity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.dialog_fragment_schedule_agenda.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements AgendaConfigurationView.Callback so that the schedule and duration views send their
 * clicks to onConfigurationClick.
 */
class ScheduleAgendaBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
    AgendaConfigurationView.Callback {
    /**
     * Null until onCreate restores it. Every setter writes through ?., so changes made while it is
     * null are dropped without notice.
     */
    private var configurations: AgendaConfigurations? = null
    /**
     * Formats as abbreviated month, day, year and 12-hour time with an AM/PM marker, using the
     * device locale. It is used for the schedule label and for custom end times.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())
    }

    /**
     * The order matters: the indexes 0, 1 and 2 are matched in showDurationPopupWindow, and
     * formatDuration reads the value at positions 0 and 1. The list is lazy because getString
     * needs an attached fragment.
     */
    private val durationOptions: List<EventOptionItem> by lazy {
        listOf(
            EventOptionItem(
                0,
                SpannableStringBuilder()
                    .append(Edmodo.getQuantityString(R.plurals.x_weeks, 1))
                    .apply {
                        // Arguments are evaluated left to right, so the start is the label length
                        // before append runs. The end is the length after the suffix is added. For
                        // a label of length n and a suffix of length k, the gray span covers n to
                        // n+k, which is exactly the parenthesised suffix.
                        setSpan(
                            ForegroundColorSpan(
                                Edmodo.getColorById(R.color.gray9)
                            ),
                            length,
                            append(" (${this@ScheduleAgendaBottomSheetFragment.getString(R.string.seven_days)})").length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
            ),
            EventOptionItem(
                1,
                SpannableStringBuilder()
                    .append(Edmodo.getQuantityString(R.plurals.x_days, 1))
                    .apply {
                        // Built the same way as the entry above. The suffix text is lowercased
                        // with the English locale before the gray span is applied to it.
                        setSpan(
                            ForegroundColorSpan(
                                Edmodo.getColorById(R.color.gray9)
                            ),
                            length,
                            append(" (${this@ScheduleAgendaBottomSheetFragment.getString(R.string.tomorrow).lowercase(
                                Locale.ENGLISH
                            )})").length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
            ),
            EventOptionItem(2, getString(R.string.custom_timeframe))
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_schedule_agenda
    }

    companion object {
        @JvmStatic
        fun newInstance(configurations: AgendaConfigurations) =
            ScheduleAgendaBottomSheetFragment().apply {
                // Stored with CacheHelper under "configurations", the same key that onCreate reads
                // and onSaveInstanceState writes.
                arguments = Bundle().also {
                    CacheHelper.putParcelCache(it, it, "configurations", configurations)
                }
            }
    }

    /**
     * Codes 3000 and 3001 come from showDatePickerActivity and 3002 from
     * showSelectRecipientActivity. Any other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 3000: schedule date picked, 3001: custom duration date picked
            Code.AGENDA_SCHEDULE, Code.AGENDA_DURATION -> {
                // Needs an OK result and a "date" extra. A value that is not a Date fails the safe
                // cast and is ignored.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("date")) {
                    (data.getSerializableExtra("date") as? Date)?.also {
                        // The same picker serves both fields, so only the request code decides
                        // whether the date becomes the start or the end.
                        if (requestCode == Code.AGENDA_SCHEDULE) {
                            setSchedule(it)
                        } else {
                            setDuration(it)
                        }
                    }
                }
            }

            // recipient picked
            Code.AGENDA_RECIPIENTS -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("recipients")) {
                    // Only the first recipient is used. An empty or missing list leaves the
                    // current recipient unchanged.
                    data.getParcelableArrayListExtra<BaseRecipient>("recipients")
                        ?.getOrNull(0)?.also {
                            setRecipient(it)
                        }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.also {
            configurations = CacheHelper.getParcelCache(it, "configurations")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners are attached. It dismisses the sheet when the agenda is
        // missing.
        initialConfigurations(configurations)
        vScheduleAgenda.callback = this
        vAgendaDuration.callback = this
        // In "edit" and "re-schedule" modes the recipient label gets no click listener, so the
        // recipient cannot be changed.
        if (canEditRecipient(configurations)) {
            tvSelectRecipient.setOnClickListener { v ->
                onConfigurationClick(v)
            }
        }
        btnPublish.setOnClickListener(2000) {
            btnPublish?.showProgressIndicator(true)
            // A local val is needed because configurations is a mutable property; this lets the
            // null checks below smart-cast it.
            val configurations = configurations
            if (configurations?.agenda != null && configurations.schedule != null &&
                configurations.duration != null && configurations.recipient != null
            ) {
                btnPublish?.showProgressIndicator(true)
                configurations.agenda.also { agenda ->
                    if (agenda?.agendaRecipients == null) {
                        val agendaRecipient = AgendaRecipient()
                        (configurations.recipient as? Group)?.also { group ->  agendaRecipient.groups?.add(group) }
                        configurations.agenda?.agendaRecipients = agendaRecipient
                    }
                }
                // saveOrUpdateAgenda only launches a coroutine, so the tracking event below is
                // sent whatever the network result is.
                saveOrUpdateAgenda(configurations)
                TrackAgenda.Publish().send(configurations.source, configurations.mode)
            } else {
                ToastUtil.showShort(R.string.fill_in_all_fields)
                btnPublish?.showProgressIndicator(false)
            }
        }
    }

    /**
     * Returns true in every other mode, including a null configuration or null mode.
     */
    private fun canEditRecipient(configurations: AgendaConfigurations?): Boolean {
        return ! (configurations?.mode == "edit" ||
                configurations?.mode == "re-schedule")
    }

    /**
     * Update is chosen only when the mode is "edit" or "re-schedule" and the agenda has an id
     * other than -1. For example, an edit whose agenda id is -1 is sent through createAgenda.
     */
    private fun saveOrUpdateAgenda(configurations: AgendaConfigurations?) {
        if (this.configurations?.mode == "edit" ||
            this.configurations?.mode == "re-schedule") {
            val agendaId = configurations?.agenda?.id
            if (agendaId != null && configurations != null && configurations.agenda?.id != -1L) {
                updateAgenda(configurations.agenda?.id ?: 0, configurations)
            } else {
                createAgenda(configurations)
            }
        } else {
            createAgenda(configurations)
        }
    }

    /**
     * The request runs on IO through withIO and the result is handled back on the UI coroutine.
     * Schedule and duration are sent, formatted as UTC strings with zone, only when both are
     * non-null; otherwise both are sent as null. On NetworkError a toast is shown, the button's
     * progress is cleared and the sheet stays open.
     */
    private fun updateAgenda(agendaId: Long, configurations: AgendaConfigurations?) {
        fragment.launchUI {
            try {
                val agenda = configurations?.agenda
                val schedule = configurations?.schedule
                val duration = configurations?.duration
                val result = withIO {
                    OneAPI.getService().updateAgenda(
                        agendaId,
                        agenda?.title,
                        AgendaRecipientParam.encodeRecipient(agenda?.agendaRecipients),
                        AgendaSectionParam.encodeSections(agenda?.agendaSections),
                        if (schedule != null && duration != null) {
                            DateUtil.getUTCFormattedStringWithZone(
                                schedule
                            )
                        } else {
                            null
                        },
                        if (schedule != null && duration != null) {
                            DateUtil.getUTCFormattedStringWithZone(
                                duration
                            )
                        } else {
                            null
                        }
                    )
                }
                ToastUtil.showLong(R.string.update_agenda_success)
                // Posts an AgendaOpr event with the result and the agenda's startAt and endAt for
                // subscribers on the event bus.
                if (result != null) {
                    EventBusUtil.post(
                        SubscribeEvent.AgendaOpr(
                            2,
                            result,
                            configurations?.agenda?.startAt,
                            configurations?.agenda?.endAt
                        )
                    )
                }
                dismiss()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                btnPublish.showProgressIndicator(false)
            }
        }
    }

    /**
     * Follows the same flow as updateAgenda, but builds the request inside the IO block. On
     * success the sheet is dismissed, an AgendaOpr event is posted when a result came back, and
     * finish() is called.
     */
    private fun createAgenda(configurations: AgendaConfigurations?) {
        fragment.launchUI {
            try {
                val result = withIO {
                    val agenda = configurations?.agenda
                    val schedule = configurations?.schedule
                    val duration = configurations?.duration
                    OneAPI.getService().createAgenda(
                        agenda?.title,
                        AgendaRecipientParam.encodeRecipient(agenda?.agendaRecipients),
                        AgendaSectionParam.encodeSections(agenda?.agendaSections),
                        if (schedule != null && duration != null) {
                            DateUtil.getUTCFormattedStringWithZone(schedule)
                        } else {
                            null
                        },
                        if (schedule != null && duration != null) {
                            DateUtil.getUTCFormattedStringWithZone(duration)
                        } else {
                            null
                        }
                    )
                }
                ToastUtil.showLong(R.string.create_agenda_success)
                dismiss()
                if (result != null) {
                    EventBusUtil.post(SubscribeEvent.AgendaOpr(1, result))
                }
                finish()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                btnPublish.showProgressIndicator(false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key that onCreate reads first, so picks made so far survive recreation.
        CacheHelper.putParcelCache(outState, this, "configurations", configurations)
        super.onSaveInstanceState(outState)
    }

    /**
     * Dispatches by view id. The duration view opens the option popup rather than a date picker,
     * and custom end dates go through that popup.
     */
    override fun onConfigurationClick(v: View) {
        when {
            v.id == R.id.tvSelectRecipient -> {
                showSelectRecipientActivity(configurations?.recipient)
            }
            v.id == R.id.vScheduleAgenda -> {
                showDatePickerActivity(configurations?.schedule, Code.AGENDA_SCHEDULE)
            }
            v.id == R.id.vAgendaDuration -> {
                showDurationPopupWindow()
            }
        }
    }

    /**
     * A missing configuration or agenda shows a general error and dismisses the sheet. The
     * schedule is set before the duration so that setDuration checks against it. With no stored
     * duration, the end defaults to seven days after scheduleDate.
     */
    private fun initialConfigurations(configurations: AgendaConfigurations?) {
        if (configurations == null || configurations.agenda == null) {
            ToastUtil.showShort(R.string.error_general)
            dismiss()
        } else {
            val scheduleDate = configurations.schedule ?: Date()
            setSchedule(scheduleDate)
            val duration = configurations.duration
            if (duration != null) {
                setDuration(duration)
            } else {
                setDuration(DateUtil.addDays(scheduleDate, 7))
            }
            setRecipient(configurations.recipient)
        }
    }

    /**
     * The popup is sized to the duration view's measured width. Options 0 and 1 set the end to
     * seven days or one day after the current schedule, and show a toast when no schedule exists.
     * Option 2 opens the date picker with request code 3001, seeded with the current end.
     */
    private fun showDurationPopupWindow() {
        runOnActivity { activity ->
            val popupWindow = OptionPopupWindow(activity)
            popupWindow.setOptions(durationOptions)
                .setWidth(vAgendaDuration.measuredWidth)
                .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                    override fun onItemClick(optionItem: EventOptionItem) {
                        if (optionItem.index == 0 || optionItem.index == 1) {
                            configurations?.schedule?.also { scheduleDate ->
                                if (optionItem.index == 0) {
                                    setDuration(DateUtil.addDays(scheduleDate, 7))
                                } else if (optionItem.index == 1) {
                                    setDuration(DateUtil.addDays(scheduleDate, 1))
                                }
                            } ?: run {
                                ToastUtil.showShort(R.string.fill_in_all_fields)
                            }
                        } else {
                            // custom timeframe
                            showDatePickerActivity(
                                configurations?.duration,
                                Code.AGENDA_DURATION
                            )
                        }
                        popupWindow.dismiss()
                    }
                })
                .showAsPopupGravity(
                    vAgendaDuration,
                    PopupGravity.TO_ABOVE or PopupGravity.ALIGN_LEFT
                )
        }
    }

    /**
     * Sets the recipient and redraws the recipient row. For null, the row shows the placeholder
     * text in the disabled color, hides the color dot and clears the background. Otherwise it
     * shows the name, the selector background and the visible dot, which is colored only for a
     * Group.
     */
    private fun setRecipient(recipient: BaseRecipient?) {
        configurations?.recipient = recipient
        if (recipient == null) {
            requireView().findViewById<View>(R.id.vRecipientColor)?.also {
                it.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.setText(R.string.select_recipient)
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.setTextColorResource(
                R.color.button_text_disabled
            )
            requireView().findViewById<LinearLayout>(R.id.llRecipientContainer)?.also {
                it.background = null
            }
        } else {
            requireView().findViewById<View>(R.id.vRecipientColor)?.also {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.text = recipient.name
            requireView().findViewById<TextView>(R.id.tvSelectRecipient)?.setTextColorResource(
                R.color.black2
            )
            requireView().findViewById<LinearLayout>(R.id.llRecipientContainer)?.also {
                it.setBackgroundResource(R.drawable.bg_agenda_recipient_selector)
            }

            (recipient as? Group)?.also {
                it.setColor(requireView().findViewById(R.id.vRecipientColor))
            }
        }
    }

    /**
     * Rejects an end earlier than the schedule with a toast, keeping the stored duration. An end
     * equal to the schedule passes, because before is strict. With no schedule set, any end is
     * accepted.
     */
    fun setDuration(duration: Date) {
        val scheduleDate = configurations?.schedule
        if (scheduleDate != null && duration.before(scheduleDate)) {
            LogUtil.e { "duration is before schedule" }

            ToastUtil.showShort(R.string.agenda_schedule_error_tips)
            return
        } else {
            configurations?.duration = duration
            vAgendaDuration?.optionContent = formatDuration(configurations?.schedule, duration)
        }
    }

    /**
     * A preset end moves along with the schedule. If the old end was exactly seven days (or one
     * day) after the old schedule S, and the new schedule is T, the end becomes T plus seven days
     * (or one day). A custom end stays as it is, but if it falls before the new schedule the whole
     * change is rejected and nothing is stored.
     */
    private fun setSchedule(schedule: Date) {
        var duration = configurations?.duration
        val scheduleDate = configurations?.schedule
        // a "one week" or "tomorrow" duration moves along with the new schedule
        if (duration != null && scheduleDate != null) {
            if (isAfterSevenDays(scheduleDate, duration)) {
                duration = DateUtil.addDays(schedule, 7)
            } else if (isTomorrow(scheduleDate, duration)) {
                duration = DateUtil.addDays(schedule, 1)
            } else if (duration.before(schedule)) {
                LogUtil.e { "schedule is after duration" }
                ToastUtil.showShort(R.string.agenda_schedule_error_tips)
                return
            }
        }
        configurations?.schedule = schedule
        // Returns early when configurations is null, which leaves the duration untouched.
        vScheduleAgenda?.optionContent = dateFormatter.format(configurations?.schedule ?: return)
        // Runs setDuration again so the end label is recomputed against the new schedule.
        duration?.also { setDuration(it) }
    }

    /**
     * An end exactly seven days or one day after the schedule shows the preset label. So a custom
     * pick that lands on such a time also shows the preset text. Any other end is shown as a
     * formatted date.
     */
    private fun formatDuration(schedule: Date?, duration: Date): CharSequence? {
        return when {
            isAfterSevenDays(schedule, duration) -> {
                durationOptions[0].value
            }

            isTomorrow(schedule, duration) -> {
                durationOptions[1].value
            }

            else -> {
                dateFormatter.format(duration)
            }
        }
    }

    /**
     * Opens the date-time picker seeded with date, or unseeded when date is null. The result comes
     * back to onActivityResult under code.
     */
    fun showDatePickerActivity(date: Date?, code: Int) {
        ActivityUtil.startActivityForResult(
            fragment,
            DateTimePickerActivity.createIntent(date),
            code
        )
    }

    /**
     * The current recipient is passed as the single preselected entry, and the result returns
     * under code 3002.
     */
    private fun showSelectRecipientActivity(recipient: BaseRecipient?) {
        ActivityUtil.startActivityForResult(
            this,
            SelectRecipientsActivity.createIntent(
                ShareType.CLASS,
                listOfNotNull(recipient),
                true,
                false,
                "owner,co_teacher",
            ),
            Code.AGENDA_RECIPIENTS
        )
    }

    /**
     * Matches only on exact Date equality with the result of DateUtil.addDays, so any difference
     * at all fails the match.
     */
    private fun isAfterSevenDays(schedule: Date?, duration: Date?) =
        schedule != null && DateUtil.addDays(schedule, 7) == duration


    /**
     * Uses the same exact-equality rule as isAfterSevenDays, with a one-day offset.
     */
    private fun isTomorrow(schedule: Date?, duration: Date?) =
        schedule != null && DateUtil.addDays(schedule, 1) == duration
}
