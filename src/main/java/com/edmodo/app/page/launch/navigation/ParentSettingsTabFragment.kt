/*
 * Builds the parent account settings screen: onViewCreated wires each card in the layout to a web
 * page, an email composer, an activity or a dialog. The first-name and last-name fields switch
 * between read-only and edit modes through adjustProfileControlTextView. isEditable is the shared
 * flag for that mode: the Save handler checks it, and onSaveInstanceState and onCreate carry it
 * across recreation. Every onResume refetches the parent's stream containers, turns them into
 * sources, fills one row per source under studentsLinearLayout and posts the sources on the event
 * bus. Network calls run inside withIO blocks within launchUI coroutines, and their results are
 * applied to views after those blocks return.
 */
package com.edmodo.app.page.launch.navigation

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.get
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.ParentStreamSourceContainer
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.datastructure.toSourceList
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.DeleteAccountConfirmDialog
import com.edmodo.app.page.common.DeleteAccountDialog
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.parents.ClassSettingsActivity
import com.edmodo.app.page.profile.settings.ChangeParentPasswordActivity
import com.edmodo.app.page.profile.settings.SSOConnectionActivity
import com.edmodo.app.page.profile.settings.StudentSettingsActivity
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.inflateToSize
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Implements OnDialogDoneListener so that the logout confirmation built in onViewCreated reports
 * its button press back to onDialogDone, where the dialog id is matched.
 */
class ParentSettingsTabFragment : BaseFragment(), SimpleDialogFragment.OnDialogDoneListener {

    /**
     * Each student row keeps one of these as its view tag, so populateAssociations looks up the
     * row's child views only once. The row's click listener reads data when the click happens, so
     * it always sees the latest bound source rather than the one present when the listener was
     * attached.
     */
    private class AssociationViewHolder {
        var data: ParentStreamSource? = null
        var studentIcon: ImageView? = null
        var studentName: TextView? = null
        var addChild: TextView? = null
    }

    /**
     * False means the name fields are display-only and the edit icon shows; true means Save and
     * Cancel show and the fields accept input. Only adjustProfileControlTextView flips it, apart
     * from onViewCreated resetting it just before reapplying a restored edit mode.
     */
    private var isEditable: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity

        // Asks the server for a one-time token and builds a login URL carrying that token. The
        // URL's return_to parameter points at the notification settings page with push options
        // shown, so the web view lands there through the login path. The progress bar shown first
        // is hidden on both the success path and the NetworkError path.
        requireView().findViewById<CardView>(R.id.notificationSettings)?.setOnClickListener {
            requireView().findViewById<ProgressBar>(R.id.progressbar)?.setVisibility(View.VISIBLE)
            launchUI(this) {
                try {
                    val token = withIO { OneAPI.service.getOneTimeToken() }
                    val returnPath = APIBuilder(AppSettings.current.newWebPath)
                        .addSegment(PATH_NOTIFICATION_SETTINGS)
                        .addParam(QUERY_SHOW_PUSH_OPTIONS, "true")
                        .build()
                    val url = APIBuilder(AppSettings.current.serverPath)
                        .addSegment(PATH_LOGIN)
                        .addParam("check_login", "true")
                        .addParam("one_time_token", token?.token)
                        .addParam("return_to", returnPath)
                        .build()

                    ActivityUtil.startActivity(
                        activity,
                        EdmodoWebViewActivity.createIntent(
                            getString(R.string.notification_settings),
                            url,
                            null,
                            false,
                            false
                        )
                    )

                    requireView().findViewById<ProgressBar>(R.id.progressbar)?.setVisibility(View.GONE)
                } catch (e: NetworkError) {
                    requireView().findViewById<ProgressBar>(R.id.progressbar)?.setVisibility(View.GONE)
                    ToastUtil.showShort(R.string.notification_settings_unavailable)
                }
            }
        }

        // The FCM token card is only made visible and clickable when debug settings are enabled,
        // so in other builds it keeps its layout visibility and has no handler.
        if (AppSettings.current.isDebugSettingEnabled) {
            requireView().findViewById<CardView>(R.id.showFcmToken)?.apply {
                setVisibility(View.VISIBLE)
                setOnClickListener {
                    launchIO {
                        // The token request is asynchronous. Only its success listener is
                        // attached, and it starts a UI coroutine to show the selectable dialog, so
                        // a failed request shows nothing.
                        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
                            launchUI(this@ParentSettingsTabFragment) {
                                AlertDialogFactory.showSelectableTextDialog(activity, fcmToken)
                            }
                        }
                    }
                }
            }
        }

        requireView().findViewById<CardView>(R.id.submitFeedback)?.setOnClickListener {
            // trimMargin drops the first line because it is blank and strips each remaining line
            // up to its '|'. The body therefore begins with an empty line, leaving room to type
            // above the debug block, and ends after the version line. For a device whose brand is
            // Google and model is Pixel 7, the second line would read "Device: Google Pixel 7".
            val emailBody = """
                |
                |Debug Info:
                |Device: ${Build.BRAND} ${Build.MODEL}
                |Android ${Build.VERSION.RELEASE}
                |App Version: ${VersionUtil.getVersionName()}
                |""".trimMargin()
            // ACTION_SENDTO with a bare mailto: URI lets only apps that handle mailto resolve the
            // intent; the recipient, subject and body travel as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppSettings.current.supportEmailAddress))
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "$SUBJECT_SUPPORT_REQUEST (uid: ${AppSession.getCurrentUserId()})"
            )
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

            // The no-email toast is shown in two cases: when no app resolves the intent, and when
            // the fragment has no activity at all.
            activity?.let {
                if (emailIntent.resolveActivity(it.packageManager) != null) {
                    startActivity(emailIntent)
                } else {
                    ToastUtil.showLong(getString(R.string.no_email_app_found, AppSettings.current.supportEmailAddress))
                }
            } ?: ToastUtil.showLong(getString(R.string.no_email_app_found, AppSettings.current.supportEmailAddress))
        }

        requireView().findViewById<CardView>(R.id.cardviewResetPassword)?.setOnClickListener {
            ActivityUtil.startActivity(this, Intent(context, ChangeParentPasswordActivity::class.java))
        }

        requireView().findViewById<CardView>(R.id.cardviewLogOut)?.setOnClickListener {
            // Dialog id 4 must match the id checked in onDialogDone, otherwise confirming logout
            // does nothing.
            SimpleDialogFragment.newInstance(4)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.logout)
                .setNegativeButton(R.string.cancel)
                .setOnDialogDoneListener(this)
                .showOnResume(activity)
        }

        // Users who are neither SSO nor sync-enabled get DeleteAccountDialog; everyone else gets
        // DeleteAccountConfirmDialog.
        requireView().findViewById<CardView>(R.id.cardviewDeleteAccount)?.setOnClickListener {
            if (isNotSsoAndSyncUser()) {
                DeleteAccountDialog.newInstance()
                    .showOnResume(activity)
            } else {
                DeleteAccountConfirmDialog.newInstance()
                    .showOnResume(activity)
            }
        }

        // The name fields start from the session values. adjustProfileControlTextView writes these
        // values back whenever edit mode is left.
        requireView().findViewById<EditText>(R.id.parentFirstName)?.setText(AppSession.getCurrentUserFirstName())
        requireView().findViewById<EditText>(R.id.parentLastName)?.setText(AppSession.getCurrentUserLastName())

        requireView().findViewById<TextView>(R.id.textviewCancel)?.setOnClickListener {
            adjustProfileControlTextView()
        }

        // Save is ignored outside edit mode, even if the button is somehow visible.
        requireView().findViewById<TextView>(R.id.textviewSave)?.setOnClickListener {
            if (isEditable) {
                makeUpdateUserDetailsRequest()
            }
        }

        // Password users must re-enter their password before editing names. SSO and sync users
        // skip the check, and the toggle runs immediately.
        requireView().findViewById<ImageView>(R.id.imageviewEdit)?.setOnClickListener {
            verifyPasswordBeforeAction(isNotSsoAndSyncUser()) {
                adjustProfileControlTextView()
            }
        }

        requireView().findViewById<TextView>(R.id.parentEmail)?.setText(AppSession.getCurrentUserEmail())

        // A restored edit mode is reapplied to the views.
        if (isEditable) {
            isEditable = false
            adjustProfileControlTextView()
        }

        if (ABTestUtils.isEnableConnectSSOInSetting()) {
            requireView().findViewById<CardView>(R.id.integrations)?.apply {
                setVisibility(View.VISIBLE)
                setOnClickListener(2000L) {
                    ActivityUtil.startActivity(activity, SSOConnectionActivity.createIntent())
                }
            }
        }
    }

    /**
     * Toggles edit mode. Cancel, Save with unchanged names, and the end of every save attempt all
     * call it. Leaving edit mode resets the fields to the session names, which discards unsaved
     * text. The flag is flipped before the fields are enabled, so the fields are enabled exactly
     * while isEditable is true.
     */
    internal fun adjustProfileControlTextView() {
        if (isEditable) {
            requireView().findViewById<ImageView>(R.id.imageviewEdit)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.textviewSave)?.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.textviewCancel)?.setVisibility(View.GONE)

            requireView().findViewById<EditText>(R.id.parentFirstName)?.setText(AppSession.getCurrentUserFirstName())
            requireView().findViewById<EditText>(R.id.parentLastName)?.setText(AppSession.getCurrentUserLastName())
        } else {
            requireView().findViewById<ImageView>(R.id.imageviewEdit)?.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.textviewSave)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.textviewCancel)?.setVisibility(View.VISIBLE)
        }
        isEditable = !isEditable
        requireView().findViewById<EditText>(R.id.parentFirstName)?.setEnabled(isEditable)
        requireView().findViewById<EditText>(R.id.parentLastName)?.setEnabled(isEditable)
    }

    /**
     * With shouldVerify false, action runs synchronously. Otherwise the method shows a password
     * dialog and tries a login with the current username and the typed password. Success runs
     * action; a NetworkError shows the incorrect-password toast. The wait indicator is hidden in
     * every case. With no activity attached, nothing happens and action never runs.
     */
    private fun verifyPasswordBeforeAction(shouldVerify: Boolean, action: () -> Unit) {
        if (!shouldVerify) {
            action()
        } else {
            val activity = activity ?: return
            AlertDialogFactory.showVerifyPasswordDialog(activity) { _, _, password ->
                launchUI(this@ParentSettingsTabFragment) {
                    showWaitIndicator(true)

                    try {
                        withIO {
                            // Any NetworkError thrown here ends in the catch below and is reported
                            // as an incorrect password, whatever caused it.
                            OneAPI.service.login(AppSession.getCurrentUsername(), password)
                        }

                        // action runs only after the login call returns without throwing, still
                        // inside the UI coroutine.
                        action()
                    } catch (e: NetworkError) {
                        ToastUtil.showShort(R.string.incorrect_password)
                    } finally {
                        hideWaitIndicator()
                    }
                }
            }
        }
    }

    /**
     * The associations are refetched on every resume, so the rows reflect the server each time the
     * tab comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        requestParentAssociations()
        TrackAction.ActionSetting().send()
    }

    override fun onDialogDone(dialog: DialogInterface, dialogId: Int, which: Int) {
        // Acts only on the positive button of the logout dialog created with id 4; other dialogs
        // and buttons are ignored.
        if (dialogId == 4 && which == DialogInterface.BUTTON_POSITIVE) {
            val activity = activity
            // Logout runs only while a BaseActivity is attached and not finishing. The order is
            // logout, then the auth screen is started, then this activity is finished, so a second
            // confirmation cannot repeat the sequence.
            if (activity is BaseActivity<*> && !activity.isFinishing) {
                activity.logout()
                val intent = AuthActivity.createIntent()
                startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Request parent's streams/children.
     */
    private fun requestParentAssociations() {
        // If the fetch fails, the coroutine returns and any rows already shown stay as they were.
        // No event is posted in that case.
        launchUI(this@ParentSettingsTabFragment) {
            val streamContainers: List<ParentStreamSourceContainer?>

            // Fetch stream containers.
            try {
                streamContainers = withIO { OneAPI.service.getParentStreamsContainers() }
            } catch (e: NetworkError) {
                return@launchUI
            }

            try {
                // Convert to stream sources.
                val streamSources = streamContainers.toSourceList()

                // Populate UI.
                populateAssociations(streamSources)

                // Notify potential subscribers of stream source data.
                EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged(streamSources))
            } catch (e: NetworkError) {
                // Fail silently.
            }
        }
    }

    /**
     * Populates student section with data.
     *
     * @param streamSources the students
     */
    private fun populateAssociations(streamSources: List<ParentStreamSource>?) {
        // Rows occupy children 1 through size of studentsLinearLayout, and child 0 is never bound
        // here. For example, two sources make the layout hold three children: child 1 is bound to
        // sources[0] and child 2 to sources[1]. Nothing is drawn if the activity is gone, the
        // layout is missing or the list is null.
        val activity = activity ?: return

        val studentsLinearLayout = requireView().findViewById<LinearLayout>(R.id.studentsLinearLayout)

        if (studentsLinearLayout != null && streamSources != null) {
            requireView().findViewById<LinearLayout>(R.id.studentsLinearLayout)?.setVisibility(View.VISIBLE)

            // The layout is asked to hold size + 1 children so the index range 1..size used below
            // always exists.
            requireView().findViewById<LinearLayout>(R.id.studentsLinearLayout)
                ?.inflateToSize(R.layout.student_item_layout, streamSources.size + 1)

            // With an empty list, 1..0 is an empty range and both loops are skipped. The first
            // pass attaches a holder and a click listener only to rows that have no tag yet, so
            // rows that are kept keep their listener. The second pass rebinds data on every call.
            for (i in 1..streamSources.size) {
                val viewHolderView = requireView().findViewById<LinearLayout>(R.id.studentsLinearLayout)[i]
                if (viewHolderView.getTag() == null) {
                    val viewHolder = AssociationViewHolder().apply {
                        this.studentIcon = viewHolderView.findViewById<ImageView>(R.id.studentIcon)
                        this.studentName = viewHolderView.findViewById<TextView>(R.id.studentName)
                        this.addChild = viewHolderView.findViewById<TextView>(R.id.textViewAddChild)
                    }
                    viewHolderView.setTag(viewHolder)
                    // Relationship sources open student settings and ParentAssociation sources
                    // open class settings. A source of any other type, or a row with no data, does
                    // nothing on click.
                    viewHolderView.setOnClickListener { v ->
                        (v.getTag() as? AssociationViewHolder)?.data?.let { data ->
                            when (data) {
                                is Relationship -> ActivityUtil.startActivity(
                                    this,
                                    StudentSettingsActivity.createIntent(data)
                                )
                                is ParentAssociation -> ActivityUtil.startActivity(
                                    this,
                                    ClassSettingsActivity.createIntent(data)
                                )
                            }
                        }
                    }
                }
            }

            for (i in 1..streamSources.size) {
                val viewHolderTag = requireView().findViewById<LinearLayout>(R.id.studentsLinearLayout)[i].getTag()
                    as? AssociationViewHolder
                if (viewHolderTag != null) {
                    // The index shifts by one because row i shows sources[i - 1].
                    viewHolderTag.data = streamSources[i - 1]
                    val studentIcon = viewHolderTag.studentIcon
                    if (studentIcon != null) {
                        ImageUtil.loadUserAvatarImage(
                            activity,
                            viewHolderTag.data?.streamAvatarUrl,
                            R.drawable.default_profile_pic,
                            studentIcon,
                            ImageUtil.CircleRadius.SMALL
                        )
                    }
                    viewHolderTag.studentName?.setText(viewHolderTag.data?.streamSourceName)
                    // The add-child label shows only when the source type is exactly "group", and
                    // is hidden for every other type, including a null type.
                    viewHolderTag.addChild?.setVisibility(
                        if ("group" == viewHolderTag.data?.streamSourceType) View.VISIBLE else View.GONE
                    )
                }
            }
        }
    }

    /**
     * If both names equal the session values, the method only leaves edit mode and makes no
     * request. If both are non-blank, it sends the update and then fetches the current user, and
     * the success toast follows. If either name is blank, it shows a toast and stays in edit mode.
     * The finally block leaves edit mode whether the request succeeds or throws.
     */
    private fun makeUpdateUserDetailsRequest() {
        val firstName = requireView().findViewById<EditText>(R.id.parentFirstName)?.getText()?.toString()
        val lastName = requireView().findViewById<EditText>(R.id.parentLastName)?.getText()?.toString()

        if (firstName == AppSession.getCurrentUserFirstName() && lastName == AppSession.getCurrentUserLastName()) {
            adjustProfileControlTextView()
        } else if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
            launchUI(this@ParentSettingsTabFragment) {
                try {
                    withIO {
                        OneAPI.service.updateUserInfo(firstName = firstName, lastName = lastName)
                        OneAPI.service.getMe()
                    }
                    ToastUtil.showShort(R.string.profile_updated_successfully)
                } finally {
                    adjustProfileControlTextView()
                }
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        savedInstanceState?.let {
            // Restores only the flag. The visibility and enabled state of the views are not
            // reapplied here.
            this.isEditable = it.getBoolean(EXTRA_EDITABLE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is written before the superclass call so it is part of the saved state that
        // onCreate reads back.
        outState.putBoolean(EXTRA_EDITABLE, this.isEditable)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val SUBJECT_SUPPORT_REQUEST = "Support Request - ANDROID"

        private const val EXTRA_EDITABLE = "editable"
        private const val QUERY_SHOW_PUSH_OPTIONS = "show_push_options"
        private const val PATH_NOTIFICATION_SETTINGS = "mobile/embed/notifications"
        private const val PATH_LOGIN = "login"
    }

    /**
     * True only when the user is neither an SSO user nor sync-enabled. Such users must verify
     * their password before editing names and get DeleteAccountDialog when deleting.
     */
    private fun isNotSsoAndSyncUser() = !AppSession.isSsoUser() && !AppSession.isCurrentUserSyncEnabled()
}
