/*
 * Hosts InviteParentFragment for parent invitations and records how often and when the invite was
 * prompted. The "tracking_trigger" extra set by createIntent drives two things. Any value other
 * than "organic" counts the launch as a prompt, and "existing_user_timer" sends Up navigation to
 * the main navigation screen. Prompt count and last prompt time are stored through SharedPref in
 * the companion, so they persist across launches. The fragment reports account-safety outcomes
 * through the listener callbacks, which either finish the activity or act as Back.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.InviteParentActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.util.ActivityUtil

/**
 * Activity for generic parent invitations.
 * @see InviteParentFragment
 */
class InviteParentActivity :
    BaseActivity<InviteParentActivityBinding>(),
    InviteParentFragment.AccountSafetyListener {

    /**
     * Checks if an invite is being prompted by the app rather than opened organically.
     */
    private val isPrompted: Boolean
        get() = intent?.getStringExtra("tracking_trigger") != "organic"

    override fun createBinding(): InviteParentActivityBinding =
        InviteParentActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Show back button
        ActivityExtension.showBackButton(this)
        // A missing extra also counts as prompted, because null is not equal to "organic".
        // Only a fresh creation of the activity with a prompted trigger adds one; a recreation
        // from saved state does not.
        if (isPrompted) {
            setClearHomeAsUpIndicator()
            if (savedInstanceState == null) {
                // This reads the stored count through the getter and writes it back incremented, so a
                // stored 2 becomes 3.
                userPromptCount++
                userLastPromptedTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * The whole launching intent is passed on, so the fragment gets the same extras that
     * createIntent set.
     */
    override fun createMainContentFragment(): Fragment = InviteParentFragment.newInstance(intent)

    /**
     * Up navigation from the timer-triggered prompt opens the main navigation screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Only the "existing_user_timer" trigger changes Up navigation. The == true check
                // treats a missing extra as false.
                if (intent
                        ?.getStringExtra("tracking_trigger")
                        ?.equals("existing_user_timer") == true
                ) {
                    // The navigation screen is started before this activity finishes. Returning
                    // true marks the Up press as handled.
                    ActivityUtil.startActivity(
                        this,
                        NavigationTabActivity.createIntent(102)
                    )
                    finish()
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * Finishes the activity when the fragment reports that account safety succeeded.
     */
    override fun onAccountSafetySuccessfully() {
        finish()
    }

    /**
     * A skip is handled the same way as a Back press.
     */
    override fun onAccountSafetySkipClick() {
        onBackPressed()
    }

    companion object {

        /*
         * Number of times the invite parent prompt has been shown.
         */
        private var userPromptCount: Int
            get() = SharedPref.get<Int>(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT)
            set(count) {
                // Written under INVITE_PARENT_PROMPT_COUNT, so every instance reads the same
                // value.
                SharedPref.set(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT, count)
            }

        /*
         * Time the invite parent prompt was last shown.
         */
        private var userLastPromptedTime: Long
            get() = SharedPref.get<Long>(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME)
            set(timeShown) {
                // The value stored here is the milliseconds timestamp taken in onCreate.
                SharedPref.set(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME, timeShown)
            }

        /**
         * Creates and returns an intent that launches [InviteParentActivity].
         *
         * @param eventTrackingTrigger Value indicating from which trigger for event tracking
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            eventTrackingTrigger: String = "organic",
            studentId: Long = 0L,
            studentName: String? = null
        ): Intent =
            Intent(Edmodo.getInstance(), InviteParentActivity::class.java).apply {
                // With no arguments, the trigger is "organic", the student id is 0 and the name is
                // null, so isPrompted is false.
                putExtra("tracking_trigger", eventTrackingTrigger)
                putExtra("student_id", studentId)
                putExtra("name", studentName)
            }
    }
}
