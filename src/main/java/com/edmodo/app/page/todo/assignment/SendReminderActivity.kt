/*
 * Builds the intent for the send-reminder screen and rebuilds its fragment from the extras. The
 * timeline id and the selected reminder ids are plain extras. The assignment and the group list go
 * through CacheHelper. createIntent writes every value under a literal key, and
 * createMainContentFragment reads each one back under that same key.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.cache.CacheHelper

class SendReminderActivity : BaseSingleFragmentActivity() {

    companion object {
        @JvmStatic
        fun createIntent(
            timelineId: String,
            assignment: Assignment,
            assignmentGroup: List<AssignmentGroup>,
            selectedReminder: LongArray
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), SendReminderActivity::class.java).apply {
                putExtra("timeline_id", timelineId)
                // These literal keys have the same values as SelectSendToFragment's
                // REMINDER_SELECTED and ASSIGNMENT_GROUP constants.
                putExtra("reminder_selected", selectedReminder)
                CacheHelper.putParcelListCache(
                    this,
                    this,
                    "assignment_group",
                    assignmentGroup
                )
                // The single assignment uses the parcel cache, not the list cache, and must be
                // read back with getParcelCache.
                CacheHelper.putParcelCache(this, this, "assignment", assignment)
            }
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        // Missing extras come back as null and are passed straight into
        // SendReminderFragment.newInstance.
        return SendReminderFragment.newInstance(
            intent.getStringExtra("timeline_id"),
            CacheHelper.getParcelCache(intent, "assignment"),
            CacheHelper.getParcelListCache<AssignmentGroup>(intent, "assignment_group").orEmpty(),
            intent.getLongArrayExtra("reminder_selected")
        )
    }
}
