/*
 * EventCreationActivity's main screen: creates or edits a calendar event. The event type picks the
 * kind: 0 a plain event, 1 a Zoom meeting (meeting options and an optional password), 2 a Teams
 * meeting (which needs a linked Office account). The arguments hold the type, the event to edit
 * (or the post that carries it), the recipients of a new event and the page it came from. Title,
 * description, start and end, repetition, participant reminder and recipients are edited here; the
 * start and end come from DateTimePickerActivity, the repetition from RecurringEventActivity, the
 * reminder from RemindParticipantsActivity, the Zoom options from ZoomSettingActivity and the
 * recipients from SelectRecipientsActivity. Create/Save checks the title and recipients, then sends
 * the event through EventCreationRequests; the saved event goes back to the caller as the result
 * ("event", and "message" when a post was edited) and is announced on the event bus.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FragmentEventCreationBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.Calendar
import java.util.Date

/**
 * Keeps the edited event in its own fields, not in the views: onCreate fills them from the
 * arguments or from saved state, onViewCreated binds them to the rows, each picker's result in
 * onActivityResult rewrites one field and redraws its row, and onSaveInstanceState writes them
 * back. Title, description and the Zoom password live only in their views and are read when the
 * event is sent. Saving runs onSaveClick, then submit, then send, which calls the request off the
 * main thread and hands the result to onEventSaved. For a Teams meeting the chain pauses after
 * onSaveClick until the host activity calls onLinkDriveSuccess or onSingleSignOnError.
 */
class EventCreationFragment : BaseFragment() {

    /**
     * The event being edited; null while creating one.
     */
    internal var mEvent: Event? = null

    /**
     * The post that carries the edited event, when the editor was opened from a post.
     */
    private var mMessage: Message? = null
    /**
     * Read once in onCreate and never changed; it decides which meeting rows show, whether
     * getMeetingSettings returns anything and which integration type send uses.
     */
    private var mEventType = 0
    private var mFromPage: String? = null
    /**
     * For an edited event it holds the groups first, then the users; the recipient picker's result
     * replaces it whole. Saving stops while it is empty.
     */
    internal val mRecipients = ArrayList<BaseRecipient>()
    /**
     * Null only when restored state lacked it; the pickers then open at the current time.
     */
    internal var mStartDate: Date? = null
    internal var mEndDate: Date? = null
    /**
     * Null means the event does not repeat.
     */
    internal var mRecurringSettings: RecurringSettings? = null

    /**
     * Minutes before the start at which the participants are reminded; 0 means no reminder.
     */
    private var mReminderMinutesBefore = 0

    /**
     * Zoom meeting options (key = meeting setting name, isSelect = on).
     */
    private var mMeetingOptions = ArrayList<EventOptionItem>()

    /**
     * Set in onViewCreated and cleared in onDestroyView; every show helper returns early while it
     * is null, so a result arriving without a view only updates the fields, and onViewCreated
     * draws them later.
     */
    private var binding: FragmentEventCreationBinding? = null

    /**
     * Example: a 10:00 start with 15 minutes gives 09:45; 0 minutes or no start gives null.
     */
    internal val mReminderAt: Date?
        get() = mStartDate?.takeIf { mReminderMinutesBefore > 0 }
            ?.let { Date(it.time - mReminderMinutesBefore * 60_000L) }

    private val isEditing: Boolean
        get() = mEvent != null

    override fun getLayoutId(): Int = R.layout.fragment_event_creation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val args = arguments
        // A missing "event_type" argument means a plain event.
        mEventType = args?.getInt("event_type", 0) ?: 0
        mFromPage = args?.getString("from_page")
        mMessage = args?.getParcelable("message")
        // A post carries its event as the content of its timeline item, with the post's recipients.
        mEvent = args?.getParcelable("event") ?: (mMessage?.content as? TimelineItem)?.content as? Event
        // The post's recipients replace the event's own, and this must run before
        // initFromArguments copies them into mRecipients.
        mMessage?.recipients?.let { mEvent?.recipients = it }
        // Saved state wins over the arguments, so picker choices survive recreation; mEvent and
        // mMessage still come from the arguments either way.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            initFromArguments(args)
        }
    }

    private fun initFromArguments(args: Bundle?) {
        val event = mEvent
        if (event != null) {
            val recipients = event.recipients
            // Null entries are dropped from both lists.
            mRecipients.addAll(recipients?.groups.orEmpty().filterNotNull())
            mRecipients.addAll(recipients?.users.orEmpty().filterNotNull())
            // The timestamp fields win; the plain date fields are only a fallback.
            mStartDate = event.startsAt ?: event.startDate
            mEndDate = event.endsAt ?: event.endDate
            val remindAt = event.remindAt
            val start = mStartDate
            if (remindAt != null && start != null) {
                // The stored reminder moment is turned back into a count of minutes so mReminderAt
                // can rebuild it from a moved start.
                mReminderMinutesBefore = DateUtil.minutesBetween(remindAt, start)
            }
            // The repetition's end, weekly frequency and day flags, Monday to Sunday, are copied
            // into the editable settings.
            mRecurringSettings = event.recurringEvent?.let {
                RecurringSettings(
                    it.recurringEndDate, it.weeklyFrequency,
                    RecurringSettings.Days(
                        it.recurringMon, it.recurringTue, it.recurringWed, it.recurringThu,
                        it.recurringFri, it.recurringSat, it.recurringSun
                    )
                )
            }
        } else {
            // Recipients preselected by the caller of a new event; nulls are dropped.
            args?.getParcelableArrayList<BaseRecipient>("recipients")?.let { mRecipients.addAll(it.filterNotNull()) }
            // A new event starts at the next full hour and lasts one hour.
            val start = Calendar.getInstance().apply {
                // Example: at 14:20 adding an hour gives 15:20 and zeroing the minutes gives
                // 15:00, so the event runs 15:00 to 16:00.
                add(Calendar.HOUR_OF_DAY, 1)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
            mStartDate = start
            mEndDate = Date(start.time + 3_600_000L)
        }
        // Built on both paths: from the edited meeting's settings, or all off for a new event.
        mMeetingOptions = defaultMeetingOptions(event?.lecture?.meetingSettings)
    }

    private fun restoreState(state: Bundle) {
        // The list is still empty here, so adding restores it exactly.
        state.getParcelableArrayList<BaseRecipient>("recipients")?.let { mRecipients.addAll(it) }
        mStartDate = state.getSerializable("start_date") as? Date
        mEndDate = state.getSerializable("end_date") as? Date
        mRecurringSettings = state.getParcelable("recurring_settings")
        mReminderMinutesBefore = state.getInt("reminder_min_before")
        // A bundle without options falls back to all-off options rather than the edited meeting's.
        mMeetingOptions = state.getParcelableArrayList("event_option_item") ?: defaultMeetingOptions(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys must match those read in restoreState.
        outState.putParcelableArrayList("recipients", mRecipients)
        outState.putSerializable("start_date", mStartDate)
        outState.putSerializable("end_date", mEndDate)
        outState.putParcelable("recurring_settings", mRecurringSettings)
        outState.putInt("reminder_min_before", mReminderMinutesBefore)
        outState.putParcelableArrayList("event_option_item", mMeetingOptions)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentEventCreationBinding.bind(view)
        this.binding = binding
        // The text views are filled only on first creation, so a recreated screen does not
        // overwrite them with the event's stored values.
        if (savedInstanceState == null) {
            mEvent?.let {
                binding.etEventName.setText(it.title)
                binding.description.setText(it.description)
            }
            val meetingSettings = mEvent?.lecture?.meetingSettings
            // The switch is on only when the meeting explicitly requires a password.
            binding.switchEnablePassword.isChecked = meetingSettings?.requirePassword == true
            binding.etMeetingPassword.setText(meetingSettings?.password)
        }

        // The meeting rows show only for their own kind of event.
        val isZoom = mEventType == 1
        val isTeams = mEventType == 2
        binding.zoomSettingContainer.visibility = if (isZoom) View.VISIBLE else View.GONE
        binding.zoomSettingContainerLine.root.visibility = if (isZoom) View.VISIBLE else View.GONE
        binding.passwordSwitchContainer.visibility = if (isZoom) View.VISIBLE else View.GONE
        binding.teamsSettingContainer.visibility = if (isTeams) View.VISIBLE else View.GONE
        binding.teamsSettingContainerLine.root.visibility = if (isTeams) View.VISIBLE else View.GONE
        binding.meetingSettingContainer.visibility = if (isZoom || isTeams) View.VISIBLE else View.GONE
        binding.meetingSettingContainerLine.root.visibility = if (isZoom || isTeams) View.VISIBLE else View.GONE
        // The listener is attached after the switch was set above, so that setting does not fire
        // it; showPasswordRow is called directly for the first state.
        binding.switchEnablePassword.setOnCheckedChangeListener { _, _ -> showPasswordRow() }
        showPasswordRow()

        binding.startDateContainer.setOnClickListener {
            ActivityUtil.startActivityForResult(this, DateTimePickerActivity.createIntent(mStartDate ?: Date()), REQUEST_START_DATE)
        }
        binding.endDateContainer.setOnClickListener {
            // The end picker also gets the start, and opens at the start when no end is chosen
            // yet.
            val start = mStartDate ?: Date()
            ActivityUtil.startActivityForResult(
                this, DateTimePickerActivity.createIntent(mEndDate ?: start, start, null), REQUEST_END_DATE
            )
        }
        binding.recurringEventTitle.setOnClickListener {
            // The repetition screen gets the event type and start along with the current settings.
            ActivityUtil.startActivityForResult(
                this, RecurringEventActivity.createIntent(mRecurringSettings, mEventType, mStartDate), REQUEST_RECURRING
            )
        }
        binding.remindParticipantsTitle.setOnClickListener {
            ActivityUtil.startActivityForResult(
                this, RemindParticipantsActivity.createIntent(mReminderMinutesBefore), REQUEST_REMINDER
            )
        }
        // The listener is set for every type, but the row is only visible for Zoom.
        binding.zoomSettingContainer.setOnClickListener {
            ActivityUtil.startActivityForResult(this, ZoomSettingActivity.createIntent(mMeetingOptions), REQUEST_ZOOM_SETTING)
        }
        // The recipients of an event are chosen when it is made; an edit keeps them.
        if (!isEditing) {
            binding.recipientsContainer.setOnClickListener {
                ActivityUtil.startActivityForResult(
                    this,
                    SelectRecipientsActivity.createIntent(ShareType.CLASS_AND_GROUP, mRecipients, false, false, "owner,co_teacher"),
                    REQUEST_RECIPIENTS
                )
            }
        }
        // Draws every field-backed row, including values just restored from saved state.
        showDates()
        showRecurringSettings()
        showReminder()
        showRecipients()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.timeline_item_creation_menu, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Exactly one of create and edit shows; both lead to onSaveClick.
        menu.findItem(R.id.mnuCreateItem)?.isVisible = !isEditing
        menu.findItem(R.id.mnuEditItem)?.isVisible = isEditing
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuCreateItem, R.id.mnuEditItem -> {
                onSaveClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker changes no field.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            REQUEST_START_DATE -> (data?.getSerializableExtra("date") as? Date)?.let { start ->
                // The event keeps its length when its start moves.
                val length = (mEndDate?.time ?: start.time) - (mStartDate?.time ?: start.time)
                mStartDate = start
                // Example: 10:00 to 11:30 with a new 13:00 start keeps 90 minutes and ends at
                // 14:30; an end before the old start gives a negative length, clamped so the end
                // equals the new start.
                mEndDate = Date(start.time + maxOf(length, 0L))
                showDates()
            }
            REQUEST_END_DATE -> (data?.getSerializableExtra("date") as? Date)?.let { end ->
                mEndDate = end
                showDates()
            }
            REQUEST_RECURRING -> {
                // No settings in the result means the event does not repeat.
                mRecurringSettings = data?.getParcelableExtra("recurring_settings")
                showRecurringSettings()
            }
            REQUEST_REMINDER -> {
                // A missing extra reads as 0, which means no reminder.
                mReminderMinutesBefore = data?.getIntExtra("reminder_min_before", 0) ?: 0
                showReminder()
            }
            // No row shows the options, so nothing is redrawn.
            REQUEST_ZOOM_SETTING -> data?.getParcelableArrayListExtra<EventOptionItem>("event_option_item")?.let {
                mMeetingOptions = it
            }
            REQUEST_RECIPIENTS -> data?.getParcelableArrayListExtra<BaseRecipient>("recipients")?.let {
                // Clearing first makes the picker's list replace the old choice instead of adding
                // to it.
                mRecipients.clear()
                mRecipients.addAll(it)
                showRecipients()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The meeting settings sent with a Zoom or Teams event: each option by its key, and for Zoom
     * whether a password is required and which. A plain event sends none.
     */
    internal fun getMeetingSettings(eventSettingOptionItems: ArrayList<EventOptionItem>?): Map<String, Any>? {
        // A plain event sends no meeting settings at all.
        if (mEventType != 1 && mEventType != 2) return null
        val settings = LinkedHashMap<String, Any>()
        // Options without a key are skipped; the LinkedHashMap keeps them in list order. Example:
        // Zoom with only waiting_room on and password "x" gives all six keys, waiting_room true,
        // then require_password true and password "x".
        eventSettingOptionItems?.forEach { item -> item.key?.let { settings[it] = item.isSelect } }
        if (mEventType == 1) {
            // Read from the view; without a view this counts as no password.
            val requirePassword = binding?.switchEnablePassword?.isChecked == true
            settings["require_password"] = requirePassword
            if (requirePassword) {
                settings["password"] = binding?.etMeetingPassword?.text?.toString().orEmpty()
            }
        }
        return settings
    }

    /**
     * The Office account is linked: a Teams event can be sent now.
     */
    fun onLinkDriveSuccess() {
        // The wait indicator shown in onSaveClick stays up through submit and send.
        submit()
    }

    /**
     * The Office account could not be checked or is not linked: nothing is sent.
     */
    fun onSingleSignOnError() {
        // Hides the indicator that onSaveClick showed before the Office check.
        hideWaitIndicator()
    }

    private fun onSaveClick() {
        // Without a view there is nothing to read, so nothing is saved.
        val binding = binding ?: return
        // A title of only spaces trims to empty and counts as missing.
        val title = binding.etEventName.text?.toString()?.trim()
        if (title.isNullOrEmpty()) {
            AlertDialogFactory.showTitleEmptyDialog(activity)
            return
        }
        if (mRecipients.isEmpty()) {
            AlertDialogFactory.showRecipientsEmptyDialog(activity)
            return
        }
        // A Zoom password switched on must not be blank.
        if (mEventType == 1 && binding.switchEnablePassword.isChecked &&
            binding.etMeetingPassword.text.isNullOrBlank()
        ) {
            ToastUtil.showShort(R.string.password_required)
            return
        }
        if (mEventType == 2) {
            // A Teams meeting is made with the user's Office account; the host activity hears
            // whether it is linked and calls onLinkDriveSuccess or onSingleSignOnError.
            val host = activity as? EventCreationActivity ?: return
            // Shown before the check; onSingleSignOnError or send hides it.
            showWaitIndicator(false)
            host.officeLogin.checkSingleSignOn(host)
            return
        }
        submit()
    }

    private fun submit() {
        val event = mEvent
        // Only an edited repeating event asks; item 0 changes this event, item 1 it and the
        // following ones.
        if (event?.recurringEvent != null) {
            // A change to a repeating event applies to this one or to it and the ones after it.
            val context = context ?: return
            AlertDialog.Builder(context)
                .setItems(arrayOf(getString(R.string.this_event), getString(R.string.following_events))) { _, which ->
                    send(allEvents = which == 1)
                }
                .setOnCancelListener { hideWaitIndicator() }
                .show()
        } else {
            // New events and edits of single events go straight to the request.
            send(allEvents = false)
        }
    }

    private fun send(allEvents: Boolean) {
        val binding = binding ?: return
        // Read again here because the Teams path reaches send after the Office check, when the
        // text may have changed.
        val title = binding.etEventName.text?.toString()?.trim()
        val description = binding.description.text?.toString()
        // Zoom and Teams events carry a lecture; a plain event does not.
        val includesLecture = mEventType == 1 || mEventType == 2
        val integrationType = when (mEventType) {
            1 -> Lecture.RESOURCE_TYPE_ZOOM
            2 -> Lecture.RESOURCE_TYPE_TEAMS
            else -> null
        }
        // For Teams it is already showing; showing it again keeps it up during the request.
        showWaitIndicator(false)
        launchUI {
            try {
                val saved = withIO {
                    if (isEditing) {
                        // Edits pass whether the change applies to the following events too.
                        updateEventRequest(integrationType, mMeetingOptions, title, description, includesLecture, allEvents)
                    } else {
                        createEventRequest(title, description, includesLecture, integrationType, mMeetingOptions)
                    }
                }
                hideWaitIndicator()
                onEventSaved(saved)
            } catch (e: NetworkError) {
                LogUtil.e(e)
                hideWaitIndicator()
                BaseAlertDialogFactory.showOkDialog(activity, R.string.error, R.string.error_general)
            }
        }
    }

    private fun onEventSaved(saved: Event) {
        // The bus hears of the event before the screen closes, as an update when editing and an
        // addition otherwise.
        EventBusUtil.post(
            SubscribeEvent.EventOpr(
                if (isEditing) SubscribeEvent.EventOpr.EVENT_UPDATE else SubscribeEvent.EventOpr.EVENT_ADD, saved
            )
        )
        val data = Intent().putExtra("event", saved)
        mMessage?.let { message ->
            (message.content as? TimelineItem)?.setContent(saved)
            data.putExtra("message", message)
        }
        // Only creation is confirmed by a toast.
        if (!isEditing) {
            ToastUtil.showShort(R.string.create_event_success)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showPasswordRow() {
        val binding = binding ?: return
        // The password field shows only for Zoom with the switch on.
        val shown = mEventType == 1 && binding.switchEnablePassword.isChecked
        binding.meetingPasswordContainer.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun showDates() {
        val binding = binding ?: return
        binding.startDate.text = DateUtil.getDateForPlannerEvent(mStartDate)
        binding.endDate.text = DateUtil.getDateForPlannerEvent(mEndDate)
    }

    private fun showRecurringSettings() {
        val binding = binding ?: return
        val settings = mRecurringSettings
        // Without repetition the row shows its plain label; otherwise a plural text chosen by the
        // weekly frequency.
        binding.recurringEventTitle.text = if (settings == null) {
            getString(R.string.recurring_event)
        } else {
            Edmodo.getQuantityString(R.plurals.repeats_x_every_week, settings.frequency)
        }
    }

    private fun showReminder() {
        val binding = binding ?: return
        // Any positive count shows the minutes; 0 shows the no-reminder text.
        binding.remindParticipantsTitle.text = if (mReminderMinutesBefore > 0) {
            getString(R.string.remind_participants_time, mReminderMinutesBefore)
        } else {
            getString(R.string.no_reminder)
        }
    }

    private fun showRecipients() {
        val binding = binding ?: return
        // Names are joined with the default separator; the count beside them is the full list
        // size.
        binding.tvRecipients.text = mRecipients.joinToString(transform = EventCreationFragmentRecipientNameFormatter)
        binding.tvRecipientsNumber.text = mRecipients.size.toString()
    }

    /**
     * The Zoom options, on as the edited meeting has them (all off for a new meeting).
     */
    private fun defaultMeetingOptions(settings: Lecture.MeetingSettings?): ArrayList<EventOptionItem> = arrayListOf(
        EventOptionItem(0, "host_video_off", getString(R.string.zoom_setting_host_video_off), settings?.hostVideoOff == true),
        EventOptionItem(1, "participant_video_off", getString(R.string.zoom_setting_participant_video_off), settings?.participantVideoOff == true),
        EventOptionItem(2, "mute_participants", getString(R.string.zoom_setting_mute_participants), settings?.muteParticipants == true),
        EventOptionItem(3, "waiting_room", getString(R.string.zoom_setting_waiting_room), settings?.waitingRoom == true),
        EventOptionItem(4, "join_before_host", getString(R.string.zoom_setting_join_before_host), settings?.joinBeforeHost == true),
        EventOptionItem(5, "record_meeting", getString(R.string.zoom_setting_record_meeting), settings?.recordMeeting == true)
    )

    /**
     * Each picker has its own request code, so onActivityResult can tell their results apart.
     */
    companion object {
        private const val REQUEST_START_DATE = 1301
        private const val REQUEST_END_DATE = 1302
        private const val REQUEST_RECURRING = 1304
        private const val REQUEST_REMINDER = 1305
        private const val REQUEST_ZOOM_SETTING = 1306
        private const val REQUEST_RECIPIENTS = 1307

        // Editing opens with the event itself; a null event creates one with the given recipients.
        @JvmStatic
        fun newInstance(eventType: Int, event: Event?, recipients: List<BaseRecipient>?, fromPage: String?): EventCreationFragment =
            EventCreationFragment().applyArguments(EventCreationFragmentEventArgs(eventType, event, recipients, fromPage))

        // Opening with a post makes onCreate take the event from the post's timeline item and
        // return the updated post as "message".
        @JvmStatic
        fun newInstance(eventType: Int, message: Message?, recipients: List<BaseRecipient>?, fromPage: String?): EventCreationFragment =
            EventCreationFragment().applyArguments(EventCreationFragmentMessageArgs(eventType, message, recipients, fromPage))
    }
}
