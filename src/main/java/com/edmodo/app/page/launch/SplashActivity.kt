/*
 * Picks the first screen at launch. If the launch came from a notification, the notification
 * router takes over. Otherwise the user's next onboarding step is looked up in a coroutine and
 * mapped to an auth screen or the main tabs. The splash screen stays up for the whole life of this
 * activity, so the activity finishes as soon as the next screen is started. A deep-link flag and
 * URI on the launching intent are copied onto the chosen intent.
 */
package com.edmodo.app.page.launch

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationRouter
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.base.activity
import com.edmodo.app.base.BaseNoViewActivity
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.http.Guest

@Guest
class SplashActivity : BaseNoViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate so the splash theme is applied before
        // the window is set up.
        val splashScreen = installSplashScreen()
        LogUtil.d { "SplashActivity onCreate start" }
        super.onCreate(savedInstanceState)
        // The condition never becomes false, so the splash stays visible until this activity
        // finishes and the next screen replaces it.
        splashScreen?.setKeepOnScreenCondition {true}
        // When opened from a notification, route the notification click instead of the onboarding flow
        if (intent != null && intent.hasExtra("notification_type")){
           // finish runs in the router's callback, so this activity stays alive until routing
           // completes.
           NotificationRouter.routeNotificationClick(this){
               finish()
           }
        }else {
            // Navigation and the anonymous tracking properties are launched separately, so
            // navigation does not wait for tracking.
            activity.launchIO {
                goToNextActivity()
            }

            launchIO {
                setAnonymousPropertiesIfNeeded()
            }

            // The classroom app registers the classroom channel; any other build registers the
            // parents channel.
            if (Edmodo.isClassroomApp()) {
                NotificationUtil.registerNotificationChannel(activity)
            } else {
                NotificationUtil.registerParentsNotificationChannel(activity)
            }
        }
        LogUtil.d { "SplashActivity onCreate end" }
    }

    private suspend fun goToNextActivity() {
        // The returned step string selects the target intent below; for example "s_fill_birthday"
        // maps to AuthActivity with index 6.
        val step = UserRegStepHelper.getNextOnboardingStep(null)

        val intent: Intent = when (step) {

            "init" -> AuthActivity.createIntent()

            "a_complete_profile" -> AuthActivity.createIntent(3, step)

            "s_complete_profile2" -> AuthActivity.createIntent(3, step)

            "s_student_names" -> AuthActivity.createIntent(3, step)

            "done" -> NavigationTabActivity.createIntent().apply {
                // Assigning 0 replaces any flags createIntent put on the tab intent.
                flags = 0
            }

            "s_verify_email" -> AuthActivity.createIntent(5, "s_verify_email").apply {
                // Email steps share index 5; the boolean tells the screen whether the parent's
                // email, rather than the user's own, is being verified.
                putExtra("verified_parent_email", false)
            }

            "s_verify_parent_email" -> AuthActivity.createIntent(5).apply {
                putExtra("verified_parent_email", true)
            }

            "p_verify_email", "t_verify_email" -> AuthActivity.createIntent(5).apply {
                putExtra("verified_parent_email", false)
            }

            "s_notify_parent" -> AuthActivity.createIntent(9)

            "s_reset_password", "t_reset_password" -> AuthActivity.createIntent(8)

            "p_complete_profile", "t_complete_profile" -> AuthActivity.createIntent(3, step)

            "s_fill_birthday", "t_fill_birthday" -> AuthActivity.createIntent(6)

            "s_verify_parent_phone" -> AuthActivity.createIntent(10).apply {
                // Phone steps share index 10; the boolean distinguishes verifying a parent's phone
                // from the user's own.
                putExtra("verified_parent_phone", true)
            }

            "p_verify_phone" -> AuthActivity.createIntent(10).apply {
                putExtra("verified_parent_phone", false)
            }

            "s_consent_policies" -> AuthActivity.createIntent(11)

            "t_intention_picker" -> AuthActivity.createIntent(4)

            else -> {
                // An unknown step is logged rather than thrown, and the user falls back to the
                // main tabs, the same target as "done".
                ExceptionLogUtil.log(IllegalStateException("Wrong step: $step"))
                NavigationTabActivity.createIntent()
                    .apply {
                        flags = 0
                    }
            }
        }

        // Checks for a deep link referral
        if (getIntent()?.getBooleanExtra("is_deep_link", false) == true) {
            // Both the flag and the data URI are forwarded so the next screen can handle the deep
            // link that launched the splash.
            intent.putExtra("is_deep_link", true)
            intent.data = getIntent()?.data
        }

        ActivityUtil.startActivity(activity, intent)

        // Finishing right after the start removes the splash from the back stack, which is what
        // ends the always-true keep-on-screen condition.
        finish()
        LogUtil.d { "SplashActivity goToNextActivity done" }
    }
}
