/*
 * Decides when to offer the app rating dialog and shows it. Readiness depends on stored
 * preferences: the user must not be a parent, the rater must be on, and both the time since the
 * first recorded launch and the launch count must meet the thresholds. Showing sets isShowing,
 * resets the time and count, and opens the dialog on the first activity in the stack. Every button
 * or cancel turns the rater off for good and then reports completion to ModalController.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * [IModalShower] for the app rate dialog.
 */
class EdmodoAppRaterModalShower : IModalShower {

    /**
     * Set true just before the dialog opens and cleared only by showDone, so it stays true until
     * the user answers or cancels.
     */
    override var isShowing: Boolean = false

    override suspend fun prepare() {
        // Do nothing.
    }

    /**
     * For example, with the first launch recorded at T, a call at T + 259200000 with a launch
     * count of 10 returns true; a count of 9 returns false.
     */
    override suspend fun isReadyShow(page: Page): Boolean = withIO {
        // Don't show for parents.
        if (AppSession.isParent()) return@withIO false

        // Rater is turned off.
        if (!SharedPref.get(SharedPrefKey.APP_RATER_ON)) return@withIO false

        // Check and update [SharedPrefKey.FIRST_LAUNCH_TIME].
        val now = System.currentTimeMillis()
        var firstLaunchTime = SharedPref.get(SharedPrefKey.FIRST_LAUNCH_TIME)
        // Zero means no launch time has been stored yet, so the clock starts now and the very
        // first check can never pass the time threshold.
        if (firstLaunchTime == 0L) {
            SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, now)
            firstLaunchTime = now
        }

        // The count is only read here and is never incremented in this class.
        val launchCount = SharedPref.get(SharedPrefKey.LAUNCH_COUNT)

        return@withIO (now >= firstLaunchTime + LAUNCH_TIME_THRESHOLD &&
                launchCount >= LAUNCH_COUNT_THRESHOLD)
    }

    override suspend fun show() {
        // If no FragmentActivity is found, the method returns with isShowing still false and never
        // calls ModalController.onModalDone.
        val activity = ActivityStackUtil.firstOrNull { true }
        if (activity !is FragmentActivity) return

        // Suppose the app rater modal won't fail.
        isShowing = true

        // Restart the launch time and count so the rater is not asked again right away.
        withIO { resetAppRater() }

        AlertDialogFactory.showAppRaterDialog(
            activity = activity,
            positiveButtonOnClickListener = { _, _ ->
                launchUI {
                    ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.packageName))
                    withIO { turnOffAppRater() }
                    showDone()
                }
            },
            negativeButtonOnClickListener = { _, _ ->
                launchUI {
                    withIO { turnOffAppRater() }
                    showDone()
                }
            },
            neutralButtonOnClickListener = { _, _ ->
                launchUI {
                    withIO { turnOffAppRater() }
                    showDone()
                }
            }
        )
    }

    /**
     * Every dialog outcome ends here, after the rater has been turned off.
     */
    private fun showDone() {
        isShowing = false
        ModalController.onModalDone(this)
    }

    /**
     * Runs before the user answers, so if the dialog is never answered, the prompt waits for a
     * full new cycle of time and launches.
     */
    private fun resetAppRater() {
        SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, System.currentTimeMillis())
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, 0)
    }

    private fun turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false)
    }

    companion object {
        /**
         * Trigger "Do you enjoy Edmodo?" alert if user has been using app for 3 days. Requires
         * threshold of TIME and COUNT passed to be true.
         */
        private const val LAUNCH_TIME_THRESHOLD = 259200000  // 3 days = 3 * 24 * 60 * 60 * 1000
        /** Trigger "Do you enjoy Edmodo?" alert if user has launched at least 10 times. */
        private const val LAUNCH_COUNT_THRESHOLD = 10
    }
}
