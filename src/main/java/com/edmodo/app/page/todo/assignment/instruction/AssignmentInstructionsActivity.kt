/*
 * Hosts the assignment instructions screen. It sets its title, shows a back button and passes the
 * assignment it was started with to AssignmentInstructionsFragment as its main content.
 */
package com.edmodo.app.page.todo.assignment.instruction

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityAssignmentInstructionsBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.util.cache.CacheHelper

class AssignmentInstructionsActivity : BaseActivity<ActivityAssignmentInstructionsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.instructions)
        showBackButton()
    }

    override fun createBinding(): ActivityAssignmentInstructionsBinding {
        return ActivityAssignmentInstructionsBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        // Reads back the value that createIntent stored under the "assignment" key, so the two key
        // strings must match. A null assignment is passed on unchanged, and the fragment accepts
        // null.
        val assignment = CacheHelper.getParcelCache<Assignment>(intent, "assignment")
        return AssignmentInstructionsFragment.newInstance(assignment)
    }

    companion object {

        @JvmStatic
        fun createIntent(assignment: Assignment?): Intent {
            return Intent(Edmodo.getInstance(), AssignmentInstructionsActivity::class.java).also {
                // Stores the assignment through CacheHelper rather than as a plain extra.
                // createMainContentFragment reads it back with the same key.
                CacheHelper.putParcelCache(it, it, "assignment", assignment)
            }
        }
    }
}
