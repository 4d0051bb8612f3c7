/*
 * Builds the intent for the send-to picker and turns its extras into the picker fragment. The
 * selected reminder ids travel as a plain long array extra, while the group list goes through
 * CacheHelper. Both sides use SelectSendToFragment's key constants, so the write in createIntent
 * and the read in createMainContentFragment stay in step.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.cache.CacheHelper

class SelectSendToActivity : BaseSingleFragmentActivity() {

    companion object {
        @JvmStatic
        fun createIntent(assignmentGroup: List<AssignmentGroup>, selectedReminder: LongArray): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectSendToActivity::class.java).apply {
                putExtra(SelectSendToFragment.REMINDER_SELECTED, selectedReminder)
                // The intent is passed both as the target and as the context argument; the same
                // key is used to read the list back below.
                CacheHelper.putParcelListCache(
                    this,
                    this,
                    SelectSendToFragment.ASSIGNMENT_GROUP,
                    assignmentGroup
                )
            }
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        // If either extra is missing, null is handed on; the fragment then falls back to an empty
        // list or an empty selection.
        return SelectSendToFragment.newInstance(
            CacheHelper.getParcelListCache(intent, SelectSendToFragment.ASSIGNMENT_GROUP),
            intent.getLongArrayExtra(SelectSendToFragment.REMINDER_SELECTED)
        )
    }
}
