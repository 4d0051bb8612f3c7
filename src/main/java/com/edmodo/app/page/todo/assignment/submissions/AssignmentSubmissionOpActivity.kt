/*
 * Hosts an AssignmentSubmissionOpFragment on a screen with an empty title and no back button.
 * createIntent stores the assignment and an optional attachment list through CacheHelper under
 * fixed keys. createMainContentFragment reads them back from the intent under the same keys, so
 * the keys and value types must match on both sides. If no assignment can be read back, no
 * fragment is created.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.databinding.ActivityAssignmentSubmissionOpBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.util.cache.CacheHelper

class AssignmentSubmissionOpActivity : BaseActivity<ActivityAssignmentSubmissionOpBinding>() {


    override fun createBinding() = ActivityAssignmentSubmissionOpBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        ActivityExtension.hideBackButton(this)
    }


    override fun createMainContentFragment(): Fragment? {
        val assignment = CacheHelper.getParcelCache(
            intent, ASSIGNMENT
        ) as Assignment? ?: return null
        // The list may be null. Null entries inside it are dropped by filterNotNull before the
        // fragment receives it.
        val attachments = CacheHelper.getParcelListCache<Attachable>(intent, ATTACHMENTS)
        return AssignmentSubmissionOpFragment.newInstance(assignment, attachments?.filterNotNull())
    }

    companion object {
        private const val ASSIGNMENT = "assignment"
        private const val ATTACHMENTS = "attachments"

        fun createIntent(assignment: Assignment, attachments: List<Attachable>? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentSubmissionOpActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, ASSIGNMENT, assignment)
            CacheHelper.putParcelListCache(intent, intent, ATTACHMENTS, attachments)
            return  intent
        }
    }
}
