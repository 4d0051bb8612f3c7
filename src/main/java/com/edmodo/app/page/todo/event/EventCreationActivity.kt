/*
 * Hosts an EventCreationFragment for creating or editing a calendar event, choosing the window
 * title and the fragment's arguments from the intent extras. The companion's factories are the
 * intended entry points: each writes the same four keys (event_type, event or message, recipients,
 * from_page), which onCreate and createMainContentFragment then read back. The activity also
 * receives single sign-on and drive-link callbacks, turns them into toasts or a connect dialog,
 * and forwards success or error to the hosted fragment. On back press it sends a close-click
 * tracking event chosen by event type and source page.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackTeamsGroupPage
import com.edmodo.app.track.TrackTeamsPlannerPage
import com.edmodo.app.track.TrackZoomGroupPage
import com.edmodo.app.track.TrackZoomPlannerPage
import com.edmodo.library.core.ToastUtil

class EventCreationActivity: BaseSingleFragmentActivity(), OfficeLogin.OneDriveCallback {

    /**
     * FROM_GROUP_PAGE and FROM_PLANNER_PAGE are the only from_page values that onBackPressed
     * reacts to; any other value, or null, sends no tracking event.
     */
    companion object {
        const val FROM_GROUP_PAGE = "group_page"
        const val FROM_PLANNER_PAGE = "planner_page"

        @JvmStatic
        fun createZoomEventIntent(recipients: List<BaseRecipient>?, fromPage: String?): Intent {
            return createIntent(1, null, recipients, fromPage)
        }

        /**
         * The edit factories that take an Event and the create factories share createIntent. The
         * only difference is whether event or recipients is non-null, and that alone later picks
         * the create or edit title.
         */
        fun editZoomEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(1, event, null, fromPage)
        }

        fun editMessageZoomEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(1, message, null, fromPage)
        }

        @JvmStatic
        fun createTeamsEventIntent(recipients: List<BaseRecipient>?, fromPage: String?): Intent {
            return createIntent(2, null, recipients, fromPage)
        }

        fun editTeamsEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(2, event, null, fromPage)
        }

        fun editMessageTeamsEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(2, message, null, fromPage)
        }

        fun editEventIntent(event: Event?, fromPage: String?): Intent {
            return createIntent(0, event, null, fromPage)
        }

        fun editMessageEventIntent(message: Message?, fromPage: String?): Intent {
            return createMessageIntent(0, message, null, fromPage)
        }

        /**
         * The recipients list is copied into an ArrayList because putParcelableArrayListExtra only
         * accepts that type; a null list stays null. This builder always writes the event key,
         * even when it is null, and never writes the message key.
         */
        private fun createIntent(eventType: Int, event: Event?, recipients: List<BaseRecipient>?, fromPage: String?): Intent {
            return Intent(Edmodo.getInstance(), EventCreationActivity::class.java).apply {
                putExtra("event_type", eventType)
                putExtra("event", event)
                putParcelableArrayListExtra("recipients", recipients?.let { ArrayList(it) })
                putExtra("from_page", fromPage)
            }
        }

        /**
         * This builder never writes the event key, so createMainContentFragment can use the
         * presence of message to tell these intents apart from createIntent ones.
         */
        private fun createMessageIntent(eventType: Int, message: Message?, recipients: List<BaseRecipient>?, fromPage: String?): Intent {
            return Intent(Edmodo.getInstance(), EventCreationActivity::class.java).apply {
                putExtra("event_type", eventType)
                putExtra("message", message)
                putParcelableArrayListExtra("recipients", recipients?.let { ArrayList(it) })
                putExtra("from_page", fromPage)
            }
        }
    }

    /**
     * The event type is cached in onCreate for onBackPressed. It defaults to 0 when the extra is
     * absent, which selects the generic titles and sends no tracking.
     */
    private var mEventType: Int = 0

    private var mFromPage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)

        mEventType = intent.getIntExtra("event_type", 0)
        val message = intent.getParcelableExtra<Message>("message")
        val event = intent.getParcelableExtra<Event>("event")
        mFromPage = intent.getStringExtra("from_page")

        // An edit title is shown when either an event or a message was passed. For example,
        // editZoomEventIntent(null, …) yields type 1 with no event, so the create_zoom_event title
        // appears.
        when (mEventType) {
            1 -> {
                if (event == null && message == null) {
                    setTitle(R.string.create_zoom_event)
                } else {
                    setTitle(R.string.edit_zoom_event)
                }
            }
            2 -> {
                if (event == null && message == null) {
                    setTitle(R.string.create_teams_event)
                } else {
                    setTitle(R.string.edit_teams_event)
                }
            }
            else -> {
                if (event == null && message == null) {
                    setTitle(R.string.create_event)
                } else {
                    setTitle(R.string.edit_event)
                }
            }
        }
    }

    override fun createMainContentFragment(): Fragment {
        val intent = intent
        var fragment: EventCreationFragment

        val eventType = intent.getIntExtra("event_type", 0)
        val fromPage = intent.getStringExtra("from_page")
        val recipients = intent.getParcelableArrayListExtra<BaseRecipient>("recipients")
        // The check uses hasExtra rather than a null test because createIntent stores event even
        // when it is null. The message key exists only for intents built by createMessageIntent.
        fragment = if (intent.hasExtra("message")) {
            val message = intent.getParcelableExtra<Message>("message")
            EventCreationFragment.newInstance(eventType, message, recipients, fromPage)
        } else {
            val event = intent.getParcelableExtra<Event>("event")
            EventCreationFragment.newInstance(eventType, event, recipients, fromPage)
        }

        return fragment
    }

    override fun onBackPressed() {
        // super runs first, so the screen is already finishing when tracking is sent. Type 0 and
        // unmatched pages send nothing.
        super.onBackPressed()
        when (mEventType) {
            1 -> {
                if (mFromPage == FROM_PLANNER_PAGE) {
                    TrackZoomPlannerPage.ZoomCreateEventCloseBtnClick().send()
                } else if (mFromPage == FROM_GROUP_PAGE) {
                    TrackZoomGroupPage.ZoomCreateEventCloseBtnClick().send()
                }
            }
            2 -> {
                if (mFromPage == FROM_PLANNER_PAGE) {
                    TrackTeamsPlannerPage.TeamsCreateEventCloseBtnClick().send()
                } else if (mFromPage == FROM_GROUP_PAGE) {
                    TrackTeamsGroupPage.TeamsCreateEventCloseBtnClick().send()
                }
            }
        }
    }

    /**
     * All callbacks act only when the main fragment is an EventCreationFragment; otherwise they
     * are silently ignored, except for the toasts.
     */
    override fun onSingleSignOnStatus(isExists: Boolean) {
        (mainContentFragment as? EventCreationFragment)?.also {
            if (isExists) {
                it.onLinkDriveSuccess()
            } else {
                // The fragment is told about the error before the dialog opens. Confirming the
                // dialog dismisses it and starts officeLogin.linkDrive with this activity as the
                // callback.
                it.onSingleSignOnError()
                AlertDialogFactory.showConnectOfficeDialog(this) { dialog, _ ->
                    dialog?.dismiss()
                    officeLogin.linkDrive(this)
                }
            }
        }
    }

    override fun onSingleSignOnError(code: Int) {
        (mainContentFragment as? EventCreationFragment)?.onSingleSignOnError()
        ToastUtil.showShort(R.string.error_general)
    }

    override fun onLinkDriveSuccess() {
        (mainContentFragment as? EventCreationFragment)?.onLinkDriveSuccess()
    }

    override fun onLinkDriveError(code: Int) {
        // Code 101 and any unlisted code show the same short toast; only 102 gets a different,
        // long one.
        when (code) {
            OAuthLogin.CODE_UNKNOWN_ERROR -> ToastUtil.showShort(R.string.error_authenticating_user)
            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED -> ToastUtil.showLong(R.string.account_already_merged_message)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    override fun onUnlinkDriveError(code: Int) {

    }

    override fun onUnlinkDriveSuccess() {

    }
}
