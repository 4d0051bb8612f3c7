/*
 * Decides when a parent user is asked to rate the app and runs the chain of dialogs that follows.
 * isReadyShow reads preferences on the IO dispatcher. show resets the launch count and reminder,
 * then asks whether the user likes the app: yes leads to the store rating dialog, no leads to the
 * feedback dialog. Each final choice writes a preference, either switching the prompt off or
 * setting a one-week reminder. showDone then clears isShowing and reports to ModalController that
 * this modal is finished.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ParentsAppRaterModalShower : IModalShower {

    /**
     * Set to true in show once a FragmentActivity is found, and back to false only in showDone,
     * which runs after a button in the rater or feedback dialog, or when any of the dialogs is
     * closed without a button.
     */
    override var isShowing: Boolean = false

    override suspend fun prepare() {}

    override suspend fun isReadyShow(page: Page): Boolean {
        return withIO {
            // Only parents with the rater still switched on qualify. For example, a launch count
            // of 3 passes, and so does a count of 1 if a reminder time has passed.
            if (!AppSession.isParent()) return@withIO false
            if (!SharedPref.get(SharedPrefKey.APP_RATER_ON)) return@withIO false
            return@withIO SharedPref.get(SharedPrefKey.LAUNCH_COUNT) >= LAUNCH_COUNT_THRESHOLD
                    || isReminderDue()
        }
    }

    override suspend fun show() {
        // Uses whatever activity ActivityStackUtil returns first. If it is not a FragmentActivity,
        // nothing is shown and isShowing stays false.
        val activity = ActivityStackUtil.firstOrNull { true }
        if (activity !is FragmentActivity) return
        isShowing = true

        withIO {
            // Resets the launch count to 0 and drops any reminder, so the prompt qualifies again
            // only after the count climbs back to the threshold or a new reminder comes due.
            clearReminder()
        }

        // Asks whether the user likes the app; the answer leads to the rating or feedback dialog.
        SimpleDialogFragment.newInstance(9)
                .setMessage(R.string.like_app_message)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.yes)
                .setOnDoneOrDismissed { which ->
                    when (which) {
                        // Any other result from this first dialog starts neither follow-up dialog.
                        DialogInterface.BUTTON_POSITIVE -> showAppRaterDialog()
                        DialogInterface.BUTTON_NEGATIVE -> showFeedbackDialog()
                    }
                }
                .showOnResume(activity)
    }

    fun showAppRaterDialog() {
        val activity = ActivityStackUtil.firstOrNull { true }
        if (activity !is FragmentActivity) return
        if (activity.isFinishing) return

        SimpleDialogFragment.newInstance(8)
                .setTitle(R.string.rate_for_parents_title)
                .setMessage(R.string.rate_message)
                .setNegativeButton(R.string.rate_never)
                .setPositiveButton(R.string.rate_now)
                .setNeutralButton(R.string.rate_later)
                .setOnDoneOrDismissed { which ->
                    launchUI {
                        // The handler runs in launchUI, so each preference write finishes on IO
                        // before showDone runs. showDone runs whichever button value arrives.
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // Opens the store listing for this app's own package, then
                                // switches the prompt off for good.
                                ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.packageName))
                                withIO { turnOffAppRater() }
                            }
                            DialogInterface.BUTTON_NEGATIVE -> withIO { turnOffAppRater() }
                            // Later keeps the rater on and schedules a reminder one week from now.
                            DialogInterface.BUTTON_NEUTRAL -> withIO { setReminder() }
                        }
                        showDone()
                    }
                }
                .showOnResume(activity)
    }

    fun showFeedbackDialog() {
        val activity = ActivityStackUtil.firstOrNull { true }
        if (activity !is FragmentActivity) return
        if (activity.isFinishing) return

        SimpleDialogFragment.newInstance(10)
                .setTitle(R.string.provide_feedback)
                .setMessage(R.string.help_us_improve)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.yes)
                .setOnDoneOrDismissed { which ->
                    launchUI {
                        // Yes sends feedback and no declines it. Both switch the prompt off, so
                        // the prompt can only come back through the rater dialog's later choice.
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                sendFeedback(activity)
                                withIO { turnOffAppRater() }
                            }
                            DialogInterface.BUTTON_NEGATIVE -> withIO { turnOffAppRater() }
                        }
                        showDone()
                    }
                }
                .showOnResume(activity)


    }

    /**
     * Back or an outside tap closes a dialog without a button, so [listener] never runs; the modal
     * then ends when the dialog's fragment is destroyed unanswered.
     */
    private fun SimpleDialogFragment.setOnDoneOrDismissed(listener: (Int) -> Unit): SimpleDialogFragment {
        var answered = false
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !answered) showDone()
        })
        return setOnDialogDoneListener { _, _, which ->
            answered = true
            listener(which)
        }
    }

    fun showDone() {
        isShowing = false
        ModalController.onModalDone(this)
    }

    fun sendFeedback(activity: FragmentActivity) {
        val email = AppSettings.current.supportEmailAddress
        val message = Edmodo.getStringById(R.string.parents_app_feedback_email_body)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // An ACTION_SENDTO intent with a bare mailto URI limits the targets to email apps. The
            // recipient comes from EXTRA_EMAIL instead of the URI.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, Edmodo.getStringById(R.string.parents_app_feedback_subject))
            putExtra(Intent.EXTRA_TEXT, message)
        }
        // If no app can handle the intent, the user gets a toast naming the support address rather
        // than a crash from starting it.
        if (intent.resolveActivity(activity.packageManager) != null) {
            ActivityUtil.startActivity(activity, intent)
        } else {
            val errorMessage = activity.getString(R.string.no_email_app_found, email)
            ToastUtil.showLong(errorMessage)
        }
    }

    private fun isReminderDue(): Boolean {
        val dueTime = SharedPref.get(SharedPrefKey.REMINDER_DUE_TIME)
        // A stored value of 0 counts as no reminder. A reminder set at time T falls due once the
        // clock reaches T + 604800000.
        return dueTime != 0L && dueTime <= System.currentTimeMillis()
    }

    fun setReminder() {
        // Stores an absolute due time, so the reminder survives restarts and is checked against
        // the clock in isReadyShow.
        SharedPref.set(SharedPrefKey.REMINDER_DUE_TIME, System.currentTimeMillis() + REMINDER_DURATION)
    }

    private fun clearReminder() {
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, 0)
        SharedPref.remove(SharedPrefKey.REMINDER_DUE_TIME)
    }

    fun turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false)
    }

    companion object {
        /**
         * isReadyShow compares with >=, so the third counted launch is enough.
         */
        private const val LAUNCH_COUNT_THRESHOLD = 3
        // One week in milliseconds.
        private const val REMINDER_DURATION = 604800000
    }
}
