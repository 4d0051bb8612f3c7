/*
 * Shows RemindParticipantsFragment as its only content, with a back button, and passes along the
 * reminder minute count taken from the launching intent.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class RemindParticipantsActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // If the intent has no extra, the count is 0 minutes.
        return RemindParticipantsFragment.newInstance(intent.getIntExtra("reminder_min_before", 0))
    }

    companion object {
        @JvmStatic
        fun createIntent(reminderMinutesBefore: Int): Intent {
            // Uses the application instance as context, so callers need no activity to build the
            // intent.
            return Intent(Edmodo.getInstance(), RemindParticipantsActivity::class.java).apply {
                putExtra("reminder_min_before", reminderMinutesBefore)
            }
        }
    }
}
