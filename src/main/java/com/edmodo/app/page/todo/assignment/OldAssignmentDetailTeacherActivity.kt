/*
 * Hosts a single teacher assignment detail fragment for an AssignmentRecipient passed in the
 * launch Intent. createIntent stores the recipient under the key assignment_recipient, and
 * createMainContentFragment reads it back with that same key, so the two keys must stay in sync.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient

class OldAssignmentDetailTeacherActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        // This is null when the activity was started without the extra, and the null is passed on
        // to newInstance.
        val assignmentRecipient = intent.getParcelableExtra<AssignmentRecipient>("assignment_recipient")
        return OldAssignmentDetailTeacherFragment.newInstance(assignmentRecipient)
    }

    companion object {
        fun createIntent(recipient: AssignmentRecipient?): Intent {
            return Intent(Edmodo.getInstance(), OldAssignmentDetailTeacherActivity::class.java).apply {
                putExtra("assignment_recipient", recipient)
            }
        }
    }
}
