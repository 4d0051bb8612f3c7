/*
 * Shows the details of one calendar event and lets the user edit it, delete it, message its
 * creator or join its Zoom or Teams meeting. The event comes either from the fragment arguments or
 * from a fetch in refreshData, which also fetches the user's permissions in parallel and then
 * fills the views through setContent. mEvent is the shared state that every later action reads,
 * including the menu, delete, join and title. Edit goes out to EventCreationActivity and comes
 * back through onActivityResult, which re-renders the returned event. Zoom meetings open either
 * through an external zoomus URI or through the in-app SDK, which initializes auth before checking
 * meeting status; Teams meetings open in the installed app or a browser.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.zoom.ApiUserStartMeetingHelper
import com.edmodo.app.application.zoom.InitAuthSDKCallback
import com.edmodo.app.application.zoom.InitAuthSDKHelper
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.app.model.datastructure.stream.RecurringEvent
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.page.todo.event.GroupRadioDialog
import com.edmodo.app.page.todo.event.OptionItem
import com.edmodo.app.track.TrackTeamsEventDetailModal
import com.edmodo.app.track.TrackZoomEventDetailModal
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.richtext.EdmRichTextView
import java.util.regex.Pattern

/**
 * Acts as the listener for both the more-info bottom sheet and the recurring-delete radio dialog,
 * so their callbacks land in onBottomSheetOptionSelected and in onOkClick, onCloseClick and
 * onCancelClick.
 */
class EventDetailFragment : BaseFragment(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    GroupRadioDialog.OnActionBtnClickListener {

    /**
     * The loaded event, null until the arguments supply one or refreshData fetches it. While it is
     * null, isZoom, isTeams, isAgenda and isHost all read false, so the UI takes the plain-event
     * branch.
     */
    var mEvent: Event? = null
    /**
     * Defaults to 0. onCreate replaces the argument id with mEvent's own id when an event object
     * was passed, and refreshData and setContent keep it in step with mEvent.
     */
    var mEventId: Long = 0
    /**
     * Origin tag passed to the edit intents and to the tracking events. It keeps this default when
     * the argument is absent and is expected to be one of the FROM_* constants.
     */
    private var mFromPage = "post"

    //是否需要enable meeting join button
    var mNeedEnableJoinMeetingBtn: Boolean = false

    /**
     * These toolbar items are null until assigned; while null, the safe calls in refreshData and
     * setContent skip their visibility updates.
     */
    var moreInfoMenu: MenuItem? = null
    var messageTeacherMenu: MenuItem? = null

    /**
     * Holds at most one recurring-delete dialog. Opening a new one dismisses and replaces the
     * previous one, and every button callback clears it.
     */
    private var mGroupRadioDialog: GroupRadioDialog? = null
    /**
     * Lazy because getString needs the fragment to be attached. Index 0 deletes only this
     * occurrence and index 1 deletes the following ones; onOkClick maps them to deleteEvent(false)
     * and deleteEvent(true).
     */
    private val mOptionItems: List<OptionItem> by lazy {
        listOf<OptionItem>(
            OptionItem(0, null, getString(R.string.this_event), true),
            OptionItem(1, null, getString(R.string.following_events), false)
        )
    }

    /**
     * Seeded from the arguments in onCreate, then replaced by the permission response in
     * refreshData: a granted "update" sets mCanEdit and a granted "destroy" sets mCanDelete. An
     * empty or null response leaves both false.
     */
    private var mCanDelete = false
    private var mCanEdit = false

    private val isZoom: Boolean
        get() {
            return mEvent?.isZoom == true
        }

    private val isTeams: Boolean
        get() {
            return mEvent?.isTeams == true
        }

    /**
     * True only when the creator's id equals the signed-in user's id. A missing creator gives
     * false, so that user joins the meeting rather than starting it.
     */
    private val isHost: Boolean
        get() {
            return mEvent?.creator?.id == AppSession.getCurrentUserId()
        }

    private val isAgenda: Boolean
        get() {
            return mEvent?.isAgenda() == true
        }


    /**
     * When the host activity has a tvCustomTitle view, the type-specific title is written there
     * and an empty string is returned, so the default title stays blank; otherwise the title text
     * itself is returned. Zoom is checked before Teams, so an event flagged as both is titled as
     * Zoom.
     */
    override fun getTitle(): CharSequence {
        val eventTitle = when {
            isZoom -> getString(R.string.zoom_event)
            isTeams -> getString(R.string.teams_event)
            else -> getString(R.string.event)
        }
        val tvCustomTitle: TextView? = activity?.findViewById(R.id.tvCustomTitle)
        val title: CharSequence = if (tvCustomTitle != null) {
            tvCustomTitle.visibility = View.VISIBLE
            tvCustomTitle.compoundDrawablePadding = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_4)
            tvCustomTitle.text = eventTitle
            ""
        } else {
            eventTitle
        }
        return title
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_event_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon only hides the no-access banner; it leaves the join button state
        // unchanged.
        requireView().findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.llNoAccess)?.visibility = View.GONE
        }
        requireView().findViewById<ProgressTextButton>(R.id.btnJoinMeetingEvent)?.setOnClickListener {
            onClickJoinMeetingBtn()
        }
        refreshData()
    }

    /**
     * Shows the loading view, then starts the permission request and, only when no event is held
     * yet, the event request, both on IO so they run concurrently. A null event shows the empty
     * view and leaves the permission flags untouched. A NetworkError from either await shows the
     * error view. setTitle runs after mEvent is assigned because the title reads the type flags.
     */
    override fun refreshData() {
        showLoadingView()
        launchUI {
            try {
                val permissionDeferred = asyncIO { this@EventDetailFragment.fetchEventPermissions() }
                val event = mEvent ?: asyncIO { this@EventDetailFragment.fetchEvent() }.await()
                val permissionResp = permissionDeferred.await()
                // A null response or null entries collapse to an empty list, which denies both
                // edit and delete.
                val eventPermissions = permissionResp?.filterNotNull() ?: emptyList()
                if (event == null) {
                    showNoDataView()
                    return@launchUI
                }

                mEvent = event
                mEventId = event.id
                showNormalView()
                setContent(event)
                setTitle()

                mCanEdit = eventPermissions.any { it.action == "update" && it.isGranted }
                mCanDelete = eventPermissions.any { it.action == "destroy" && it.isGranted }

                // The more-info item is shown only when edit or delete is allowed, because
                // otherwise the sheet would hold nothing but cancel.
                moreInfoMenu?.apply {
                    isVisible = canEditEvent() || canDeleteEvent()
                }

            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    /**
     * Edit needs the server update permission and a teacher session; Zoom and Teams events also
     * need the matching feature permission. Example: a teacher with update granted but without
     * Teams access cannot edit a Teams event, yet can edit a plain event.
     */
    internal fun canEditEvent(): Boolean {
        if (mEvent?.isZoom == true) {
            return mCanEdit && AppSession.isTeacher() && UserPermissionUtil.hasZoom()
        } else if (mEvent?.isTeams == true) {
            return mCanEdit && AppSession.isTeacher() && UserPermissionUtil.hasTeams()
        } else {
            return mCanEdit && AppSession.isTeacher()
        }
    }

    /**
     * Delete depends only on the server permission, with no role or feature check.
     */
    internal fun canDeleteEvent(): Boolean {
        return mCanDelete
    }

    /**
     * Null input, such as an edit result without the event extra, is ignored and leaves the screen
     * as it was. The event is stored first so that the isZoom, isTeams and isAgenda branches below
     * describe this event and not the earlier one.
     */
    private fun setContent(event: Event?) {
        if (event == null) return
        mEvent = event
        mEventId = event.id
        // Message-teacher is shown only when the creator is a teacher; an unknown creator hides
        // it.
        messageTeacherMenu?.isVisible = event.creator?.isTeacher ?: false
        requireView().findViewById<TextView?>(R.id.tvEventName)?.text = event.title
        setRecipients(event.recipients?.allRecipients)
        setTimeRange(event)
        requireView().findViewById<EdmRichTextView>(R.id.tvDescription)?.setRichText(event.description)
        setReminderText(event)
        setRecurringText(event)
        requireView().findViewById<ImageView>(R.id.circleCrop)?.setBackgroundColor(getClassColor(event))
        // Keeps the type icon drawn above the coloured circle that sits behind it.
        requireView().findViewById<ImageView>(R.id.imageViewThumbnail)?.bringToFront()

        // The branch order is Zoom, then Teams, then agenda, then plain. Meeting events keep the
        // join button visible; when the lecture can't be joined, the button is disabled with a
        // disabled label and the no-access banner is shown. Agenda and plain events hide both the
        // button and the banner.
        when {
            isZoom -> {
                requireView().findViewById<ImageView>(R.id.imageViewThumbnail)?.setImageResource(R.drawable.ic_zoom_40)
                if (canJoinMeeting()) {
                    requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.setText(R.string.join_zoom_event)
                } else {
                    requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.setText(R.string.join_zoom_event_disabled)
                }
                requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.isEnabled = canJoinMeeting()
                requireView().findViewById<TextView>(R.id.tvNoAccess)?.text = getString(R.string.zoom_no_access)
                requireView().findViewById<LinearLayout>(R.id.llNoAccess)?.visibility = if (canJoinMeeting()) View.GONE else View.VISIBLE
            }

            isTeams -> {
                requireView().findViewById<ImageView>(R.id.imageViewThumbnail)?.setImageResource(R.drawable.teams_mask)
                if (canJoinMeeting()) {
                    requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.setText(R.string.join_teams_event)
                } else {
                    requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.setText(R.string.join_teams_event_disabled)
                }
                requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.isEnabled = canJoinMeeting()
                requireView().findViewById<TextView?>(R.id.tvNoAccess)?.text = getString(R.string.teams_no_access)
                requireView().findViewById<LinearLayout?>(R.id.llNoAccess)?.visibility = if (canJoinMeeting()) View.GONE else View.VISIBLE
            }

            isAgenda -> {
                requireView().findViewById<ImageView>(R.id.imageViewThumbnail)?.setImageResource(R.drawable.ic_agenda_white)
                requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.llNoAccess)?.visibility = View.GONE
            }

            else -> {
                requireView().findViewById<ImageView>(R.id.imageViewThumbnail)?.setImageResource(R.drawable.svg_ic_event_20)
                requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.llNoAccess)?.visibility = View.GONE
            }
        }
    }

    /**
     * A reminder shows its lead time in minutes, computed between remindAt and startsAt. A missing
     * remindAt or a zero difference, meaning the reminder falls at the start time, both show the
     * no-reminder text.
     */
    private fun setReminderText(event: Event?) {
        if (event?.remindAt != null) {
            val startAt = event.startsAt
            val remindAt = event.remindAt
            val delta = DateUtil.minutesBetween(remindAt, startAt)
            if (delta != 0) {
                requireView().findViewById<TextView>(R.id.tvReminder)?.text = getString(R.string.remind_participants_time, delta)
            } else {
                requireView().findViewById<TextView>(R.id.tvReminder)?.text = getString(R.string.no_reminder)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvReminder)?.text = getString(R.string.no_reminder)
        }
    }

    /**
     * Any recurring event shows the weekly plural text with its frequency; a null settings value
     * passes quantity 0 to the plural lookup.
     */
    private fun setRecurringText(event: Event?) {
        if (event?.recurringEvent != null) {
            val settings = event.recurringEvent?.toRecurringSettings()
            val weeklyFrequency = settings?.frequency ?: 0
            requireView().findViewById<TextView>(R.id.tvRepeat)?.text = Edmodo.getQuantityString(R.plurals.repeats_x_every_week, weeklyFrequency)
        } else {
            requireView().findViewById<TextView>(R.id.tvRepeat)?.text = getString(R.string.does_not_repeat)
        }
    }

    /**
     * Builds "start - end". When start and end fall on the same day, only the end hour follows the
     * dash; otherwise the full end date does. Example: an event running from morning to afternoon
     * of one day shows the start date and then only the end hour, while one ending the next day
     * shows both dates.
     */
    private fun setTimeRange(event: Event) {
        val timeRange = StringBuilder()
        timeRange.append(DateUtil.getDateForPlannerEvent(event.startsAt))
        timeRange.append(" - ")

        val instanceIsMultiDay = !DateUtil.isSameDay(event.startsAt, event.endsAt)
        if (!instanceIsMultiDay) {
            timeRange.append(DateUtil.getHourForPlanner(event.endsAt))
        } else {
            timeRange.append(DateUtil.getDateForPlannerEvent(event.endsAt))
        }
        requireView().findViewById<TextView>(R.id.tvTimeRange)?.text = timeRange.toString()
    }

    /**
     * Null recipients and recipients without a name are dropped. If none remain the field is
     * blanked; otherwise the names are joined with the default comma separator into the send-to
     * string.
     */
    private fun setRecipients(recipients: List<BaseRecipient?>?) {
        val list = recipients?.mapNotNull { it?.name }
        if (list.isNullOrEmpty()) {
            requireView().findViewById<TextView?>(R.id.tvSendTo)?.text = ""
        } else {
            requireView().findViewById<TextView>(R.id.tvSendTo)?.text = getString(R.string.send_to_xx, list.joinToString())

        }
    }

    /**
     * The items are loaded by loadOptionsMenu inside a UI coroutine rather than inflated inline.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        fragment.launchUI {
            OnCreateOptionsMenuItems(this@EventDetailFragment, inflater, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled =
            when (item.itemId) {
                R.id.actionMoreInfo -> {
                    val eventType = getString(R.string.event)

                    val pattern = Pattern.compile(".*") //linkify full text,so use this regex
                    // The rule turns each option title into a black Spannable; the cast relies on
                    // linkifyString returning a Spannable.
                    val linkifiedRule = LinkifiedRule(pattern, R.color.black, false, null)

                    // listOfNotNull drops the edit or delete entries the user may not use, and
                    // cancel is always last. The type name in the edit and delete strings is
                    // always the generic event label, even for Zoom or Teams events.
                    val bottomSheetOptions = listOfNotNull(if (canEditEvent())
                        BottomSheetOption(
                            id = OPTION_EDIT_EVENT,
                            drawableLeft = R.drawable.ic_svg_edit,
                            text = LinkUtil.linkifyString(getString(R.string.edit_post_type, eventType), linkifiedRule) as Spannable
                        )
                    else null,

                        if (canDeleteEvent())
                            BottomSheetOption(
                                id = OPTION_DELETE_EVENT,
                                drawableLeft = R.drawable.ic_svg_delete,
                                text = LinkUtil.linkifyString(getString(R.string.delete_post_type, eventType), linkifiedRule) as Spannable
                            )
                        else null,

                        BottomSheetOption(
                            id = OPTION_CANCEL,
                            text = LinkUtil.linkifyString(getString(R.string.cancel), linkifiedRule) as Spannable
                        ))
                    // The sheet reports the chosen option back through
                    // onBottomSheetOptionSelected.
                    ListSelectionBottomSheetFragment.newInstance("", bottomSheetOptions).apply {
                        setListener(this@EventDetailFragment)
                        showOnResume(this@EventDetailFragment)
                    }
                    true
                }

                R.id.actionMessageTeacher -> {
                    // If the creator isn't known yet, a still-fetching toast is shown instead of
                    // opening chat. Either way the item counts as handled.
                    val creator = mEvent?.creator
                    if (creator != null) {
                        ChatUtil.messageTeacher(activity, creator.id, R.string.event_reply_message, mEvent?.contentText)
                    } else {
                        ToastUtil.showShort(R.string.still_fetching_data)
                    }
                    true
                }

                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
        return handled
    }

    /**
     * Edit opens the creation screen in the mode matching the event type, using
     * REQUEST_EDIT_EVENT, and its result is read in onActivityResult. Delete goes through the
     * confirmation dialog. Cancel and unknown ids do nothing.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_EDIT_EVENT -> {
                if (isZoom) {
                    ActivityUtil.startActivityForResult(this, EventCreationActivity.editZoomEventIntent(mEvent, mFromPage), REQUEST_EDIT_EVENT)
                } else if (isTeams) {
                    ActivityUtil.startActivityForResult(this, EventCreationActivity.editTeamsEventIntent(mEvent, mFromPage), REQUEST_EDIT_EVENT)
                } else {
                    ActivityUtil.startActivityForResult(this, EventCreationActivity.editEventIntent(mEvent, mFromPage), REQUEST_EDIT_EVENT)
                }
            }

            OPTION_DELETE_EVENT -> {
                showDeleteMessageDialog()
            }

            else -> {

            }
        }
    }

    /**
     * Recurring events ask whether to delete only this occurrence or the following ones; single
     * events get a plain confirmation that deletes just this one.
     */
    private fun showDeleteMessageDialog() {
        if (mEvent?.recurringEvent != null) {
            mGroupRadioDialog?.dismiss()
            mGroupRadioDialog = GroupRadioDialog(getString(R.string.delete_recurring_event), mOptionItems.toMutableList(), this)
            mGroupRadioDialog?.showOnResume(this)
        } else {
            AlertDialogFactory.showDeleteEventDialog(activity) { _, _ -> deleteEvent(false) }
        }
    }

    /**
     * allEvents true deletes this occurrence and the following ones. On success the deletion is
     * broadcast as an EventOpr bus event carrying the deleted event, and then the screen finishes.
     * Tracking runs afterwards and still reads mEvent for the type. A NetworkError only shows a
     * failure toast and keeps the screen open.
     */
    private fun deleteEvent(allEvents: Boolean) {
        launchUI {
            try {
                withIO { deleteEventRequest(allEvents) }
                ToastUtil.showShort(R.string.delete_event_successfully)
                EventBusUtil.post(SubscribeEvent.EventOpr(0, mEvent))
                finish()
                if (isZoom) {
                    TrackZoomEventDetailModal.ZoomDeleteBtnClick().send(mFromPage)
                } else if (isTeams) {
                    TrackTeamsEventDetailModal.TeamsDeleteBtnClick().send(mFromPage)
                }
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.fail_to_delete_event)
            }
        }
    }

    /**
     * Joining needs a lecture on a Zoom or Teams event; anything else, including a missing
     * lecture, only shows the join-error toast. For Zoom the creator starts the meeting and
     * everyone else joins it, and both paths first offer a choice between the external app and the
     * in-app SDK.
     */
    private fun onClickJoinMeetingBtn() {
        when {
            mEvent?.lecture != null && isZoom -> {
                val resourceId = mEvent?.lecture?.resourceId
                if (isHost) {
                    startZoomMeeting(resourceId)
                } else {
                    joinZoomMeeting(resourceId)
                }
                TrackZoomEventDetailModal.ZoomJoinBtnClick().send(mFromPage)
            }

            mEvent?.lecture != null && isTeams -> {
                startTeamsMeeting(mEvent?.lecture)
                TrackTeamsEventDetailModal.TeamsJoinBtnClick().send(mFromPage)
            }

            else -> {
                ToastUtil.showShort(R.string.meeting_join_error)
            }
        }
    }

    /**
     * A set join flag is consumed once, on return to this screen: it is cleared and the button
     * spinner is hidden. The flag is public, so code outside this class can set it.
     */
    override fun onResume() {
        super.onResume()
        if (mNeedEnableJoinMeetingBtn) {
            mNeedEnableJoinMeetingBtn = false
            showJoinMeetingBtnProgressIndicator(false)
        }
    }

    private fun startTeamsMeeting(lecture: Lecture?) {
        val meetingSettings = lecture?.meetingSettings
        if (meetingSettings == null) {
            ToastUtil.showShort(R.string.meeting_join_error)
            return
        }
        val joinUrl = meetingSettings.joinWebUrl
        if (joinUrl != null) {
            if (AppUtil.checkPackInfo("com.microsoft.teams")) {//check  the app exists on this phone
                val newUrl = joinUrl.replace("https", "msteams")
                val intent = Intent()
                intent.data = android.net.Uri.parse(newUrl)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                BrowserUtil.launchToExternalBrowser(context, joinUrl)
            }
        }
    }

    /**
     * The first listener starts the meeting through the installed app and the second through the
     * in-app SDK; each one dismisses the dialog first.
     */
    private fun startZoomMeeting(resourceId: String?) {
        AlertDialogFactory.showOpenZoomDialog(activity,
            { dialog, _ ->
                dialog?.dismiss()
                startZoomInApp(resourceId)
            },
            { dialog, _ ->
                dialog?.dismiss()
                startZoomInEdmodo(resourceId)
            })
    }

    /**
     * Fetches start credentials on IO and builds a zoomus start URI from them plus the user's
     * formal name. A null response or a NetworkError hides the spinner and shows a toast. Without
     * the Zoom package, the store page for it opens instead.
     */
    private fun startZoomInApp(resourceId: String?) {
        if (AppUtil.checkPackInfo("us.zoom.videomeetings")) {// open the installed Zoom app through its zoomus:// scheme
            launchUI {
                try {
                    showJoinMeetingBtnProgressIndicator(true)
                    val response = withIO { startZoomInAppRequest(resourceId.orEmpty()) }
                    if (response == null) {
                        showMeetingJoinErrorMessage()
                        return@launchUI
                    }
                    // The spinner is cleared before the external app opens; on the error paths,
                    // showMeetingJoinErrorMessage clears it instead.
                    showJoinMeetingBtnProgressIndicator(false)
                    val builder = APIBuilder("zoomus://zoom.us/start").apply {
                        addParam("confno", response.zoomId)
                        addParam("pwd", response.password)
                        addParam("zc", "0")
                        addParam("uname", AppSession.getCurrentUserFormalName())
                        addParam("stype", "101")
                        addParam("uid", response.zoomUserId)
                        addParam("token", response.zoomToken)
                        addParam("zak", response.zakToken)
                    }
                    val intent = Intent()
                    intent.data = android.net.Uri.parse(builder.build())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)

                } catch (exception: NetworkError) {
                    showMeetingJoinErrorMessage()
                }
            }

        } else {
            ActivityUtil.startActivity(context, AppUtil.getIntentForMarket("us.zoom.videomeetings"))
        }

    }

    /**
     * Fetches SDK start data on IO and passes the meeting id, user id, ZAK token and signature to
     * startMeeting. The spinner stays on through SDK init, and showMeetingJoinErrorMessage clears
     * it on the error paths.
     */
    private fun startZoomInEdmodo(resourceId: String?) {
        launchUI {
            try {
                showJoinMeetingBtnProgressIndicator(true)
                val response = withIO { startZoomInEdmodoRequest(resourceId.orEmpty()) }
                val zoomId = response?.zoomId
                val zoomUserId = response?.zoomUserId
                val zakToken = response?.zakToken
                val signature = response?.signature
                if (response != null) {
                    startMeeting(activity, zoomId, zoomUserId, zakToken, signature)
                } else {
                    showMeetingJoinErrorMessage()
                }
            } catch (e: NetworkError) {
                showMeetingJoinErrorMessage()
            }
        }
    }

    /**
     * The SDK must be initialized with the signature before the meeting status check. The status
     * callback is built with this fragment and the start credentials, and an init failure reports
     * the join error. initSDK receives the fragment's activity, while the context parameter goes
     * only to the callback.
     */
    private fun startMeeting(
        context: Context?,
        meetingNo: String?,
        zoomUserId: String?,
        zakToken: String?,
        signature: String?
    ) {

        InitAuthSDKHelper.initSDK(activity, signature, object : InitAuthSDKCallback {
            override fun onSuccess() {
                ApiUserStartMeetingHelper.getInstance().checkMeetingStatus(
                    StartMeetingStatusCallback(
                        fragment = this@EventDetailFragment,
                        context = context,
                        meetingNo = meetingNo,
                        zoomUserId = zoomUserId,
                        zakToken = zakToken
                    )
                )
            }

            override fun onFailure() {
                showMeetingJoinErrorMessage()
            }
        })
    }

    /**
     * Same choice as startZoomMeeting, but it leads to the join flows: the first listener uses the
     * installed app and the second uses the in-app SDK.
     */
    private fun joinZoomMeeting(resourceId: String?) {
        AlertDialogFactory.showOpenZoomDialog(activity,
            { dialog, _ ->
                dialog?.dismiss()
                joinZoomInApp(resourceId)
            },
            { dialog, _ ->
                dialog?.dismiss()
                joinZoomInEdmodo(resourceId)
            })
    }

    /**
     * Unlike the start path, the spinner is turned on before the coroutine starts. The join URI
     * carries only the meeting id, the password and the user's display name; no user token is
     * added.
     */
    private fun joinZoomInApp(resourceId: String?) {
        if (AppUtil.checkPackInfo("us.zoom.videomeetings")) {
            showJoinMeetingBtnProgressIndicator(true)
            launchUI {
                try {
                    val response = withIO { joinZoomInAppRequest(resourceId.orEmpty()) }
                    if (response == null) {
                        showMeetingJoinErrorMessage()
                        return@launchUI
                    }
                    showJoinMeetingBtnProgressIndicator(false)
                    val builder = APIBuilder("zoomus://zoom.us/join").apply {
                        addParam("confno", response.zoomId)
                        addParam("pwd", response.password)
                        addParam("uname", AppSession.getCurrentUserFormalName())
                    }

                    val intent = Intent()
                    intent.data = android.net.Uri.parse(builder.build())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)

                } catch (exception: NetworkError) {
                    showMeetingJoinErrorMessage()
                }

            }


        } else {
            ActivityUtil.startActivity(context, AppUtil.getIntentForMarket("us.zoom.videomeetings"))
        }
    }

    /**
     * Same shape as startZoomInEdmodo, but with join data: the meeting id, password and signature
     * go to joinMeeting.
     */
    private fun joinZoomInEdmodo(resourceId: String?) {
        showJoinMeetingBtnProgressIndicator(true)
        launchUI {
            try {
                val response = withIO { joinZoomInEdmodoRequest(resourceId.orEmpty()) }
                val zoomId = response?.zoomId
                val password = response?.password
                val signature = response?.signature
                if (response != null) {
                    joinMeeting(activity, zoomId, password, signature)
                } else {
                    showMeetingJoinErrorMessage()
                }
            } catch (e: NetworkError) {
                showMeetingJoinErrorMessage()
            }
        }
    }

    /**
     * Mirrors startMeeting: the SDK is initialized with the signature first, then the status check
     * runs with a join callback holding the meeting id and password.
     */
    private fun joinMeeting(context: Context?, meetingNo: String?, meetingPassword: String?, signature: String?) {

        InitAuthSDKHelper.initSDK(activity, signature, object : InitAuthSDKCallback {
            override fun onSuccess() {
                ApiUserStartMeetingHelper.getInstance().checkMeetingStatus(
                    JoinMeetingStatusCallback(
                        fragment = this@EventDetailFragment,
                        context = context,
                        meetingNo = meetingNo,
                        meetingPassword = meetingPassword
                    )
                )
            }

            override fun onFailure() {
                showMeetingJoinErrorMessage()
            }
        })
    }

    /**
     * Shared error exit for every join and start path. It clears the spinner before showing the
     * toast.
     */
    fun showMeetingJoinErrorMessage() {
        showJoinMeetingBtnProgressIndicator(false)
        ToastUtil.showShort(R.string.meeting_join_error)
    }

    /**
     * The safe call means a missing button just skips the spinner change, but requireView still
     * throws if the fragment has no view.
     */
    private fun showJoinMeetingBtnProgressIndicator(shouldShow: Boolean) {
        requireView().findViewById<ProgressTextButton?>(R.id.btnJoinMeetingEvent)?.showProgressIndicator(shouldShow)
    }

    /**
     * A missing lecture or a null canJoin counts as not joinable.
     */
    private fun canJoinMeeting(): Boolean {
        return mEvent?.lecture?.canJoin ?: false
    }

    /**
     * A successful edit returns the updated event under EXTRA_EVENT, and it is rendered in place
     * without a refetch. A cancelled result or a missing extra leaves the screen unchanged.
     * Permissions aren't refreshed here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_EDIT_EVENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    setContent(data?.getParcelableExtra<Event>(EXTRA_EVENT))
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The auth SDK helper is reset when the fragment is destroyed, before the base teardown.
     */
    override fun onDestroy() {
        InitAuthSDKHelper.reset()
        super.onDestroy()
    }

    /**
     * Close and cancel only dismiss and drop the dialog; nothing is deleted.
     */
    override fun onCloseClick() {
        mGroupRadioDialog?.apply {
            dismiss()
            mGroupRadioDialog = null
        }
    }

    /**
     * The dialog is dropped before the delete starts. Index 0 deletes only this occurrence; any
     * other index deletes this occurrence and the following ones.
     */
    override fun onOkClick(optionItem: OptionItem) {
        mGroupRadioDialog?.apply {
            dismiss()
            mGroupRadioDialog = null
        }
        when {
            optionItem.index == 0 -> {
                deleteEvent(false)
            }

            else -> {
                deleteEvent(true)
            }
        }
    }

    override fun onCancelClick() {
        mGroupRadioDialog?.apply {
            dismiss()
            mGroupRadioDialog = null
        }
    }

    /**
     * Reads the launch arguments. A passed event overrides the argument id with its own, so the id
     * and the event agree. The options menu is enabled here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mEventId = getLong(ARGS_EVENT_ID)
            mFromPage = getString(ARGS_FROM_PAGE) ?: mFromPage
            mCanDelete = getBoolean(ARGS_DELETABLE)
            mCanEdit = getBoolean(ARGS_EDITABLE)
            mEvent = getParcelable(ARGS_EVENT)
            mEvent?.apply {
                mEventId = this.id
            }
        }
        setHasOptionsMenu(true)
    }

    /**
     * Saves the current state under the same keys the launch arguments use.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(ARGS_EVENT_ID, mEventId)
        outState.putString(ARGS_FROM_PAGE, mFromPage)
        outState.putParcelable(ARGS_EVENT, mEvent)
        outState.putBoolean(ARGS_DELETABLE, mCanDelete)
        outState.putBoolean(ARGS_EDITABLE, mCanEdit)
        super.onSaveInstanceState(outState)
    }


    companion object {
        private const val ARGS_EVENT_ID = "event_id"

        /**
         * Keys for the initial edit and delete flags read in onCreate; refreshData later
         * overwrites those flags.
         */
        private const val ARGS_DELETABLE = "deletable"
        private const val ARGS_EDITABLE = "editable"

        // Edit Event request code
        private const val REQUEST_EDIT_EVENT = 1304

        // Intent extras
        private const val ARGS_FROM_PAGE = "from_page"
        /**
         * Accepted values for the origin tag; FROM_POST equals the default of mFromPage.
         */
        const val FROM_POST = "post"
        const val FROM_BELL_NOTIFICATION = "bell_notification"
        const val FROM_PUSH_NOTIFICATION = "push_notification"
        const val FROM_MINI_CAL = "mini_cal"
        const val FROM_PLANNER_PAGE = "planner_page"

        /**
         * ARGS_EVENT and EXTRA_EVENT hold the same key string but serve different bundles: the
         * launch arguments and the edit result intent.
         */
        private const val ARGS_EVENT = "event"

        private const val EXTRA_EVENT = "event"

        /**
         * Ids that the more-info sheet options carry back to onBottomSheetOptionSelected.
         */
        private const val OPTION_EDIT_EVENT: Int = 1
        private const val OPTION_DELETE_EVENT: Int = 2
        private const val OPTION_CANCEL: Int = 3


        /**
         * Starts from an id only, so refreshData fetches the event.
         */
        @JvmStatic
        fun newInstance(eventId: Long, fromPage: String?): EventDetailFragment {
            val fragment = EventDetailFragment()
            fragment.applyArguments(PutEventIdArguments(eventId, fromPage))
            return fragment
        }


        /**
         * Starts from a full event, so refreshData skips the event fetch and only requests
         * permissions.
         */
        fun newInstance(event: Event, fromPage: String?): EventDetailFragment {
            val fragment = EventDetailFragment()
            fragment.applyArguments(PutEventArguments(event, fromPage))
            return fragment
        }

        /**
         * Uses the class colour, falling back to the first recipient group's colour and then to a
         * fixed default; an empty class colour counts as missing. Any non-empty string must be in
         * a form Color.parseColor accepts, such as #RRGGBB.
         */
        private fun getClassColor(event: Event?): Int {
            val colorStr = event?.genericClass?.hexColor.takeIf { !it.isNullOrEmpty() }
                ?: event?.recipients?.groups?.getOrNull(0)?.hexColor
                ?: ""
            val color = if (colorStr.isNullOrEmpty()) {
                Edmodo.getColorById(R.color.class_color_49)
            } else {
                Color.parseColor(colorStr)
            }
            return color
        }

        /**
         * Copies the recurrence fields by position into RecurringSettings; the days are passed
         * Monday through Sunday in the order shown.
         */
        private fun RecurringEvent.toRecurringSettings(): RecurringSettings {
            return RecurringSettings(
                recurringEndDate,  // endDate
                weeklyFrequency,    // frequency
                RecurringSettings.Days(      // repeatDays
                    recurringMon,
                    recurringTue,
                    recurringWed,
                    recurringThu,
                    recurringFri,
                    recurringSat,
                    recurringSun
                )
            )
        }
    }
}
