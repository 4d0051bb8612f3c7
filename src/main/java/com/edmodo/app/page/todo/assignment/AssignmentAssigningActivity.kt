/*
 * Opens a single-fragment screen titled as a new assignment, built either from an existing
 * Assignment or from a library item. Callers get an Intent from one of the two createIntent
 * overloads, and each overload stores its argument under its own extra key.
 * createMainContentFragment later checks which key is present and passes the parcel to the
 * matching AssignmentAssigningFragment.newInstance overload.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

class AssignmentAssigningActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        title = getString(R.string.new_assignment)
    }

    override fun createMainContentFragment(): Fragment {
        // Only the presence of the key decides the branch. createIntent with a null Assignment
        // still stores the "assignment" key, so this path is taken with a null value.
        return if (intent.hasExtra("assignment")) {
            val assignment = intent.getParcelableExtra<Assignment>("assignment")
            AssignmentAssigningFragment.newInstance(assignment)
        } else {
            val item = intent.getParcelableExtra<EdmodoLibraryItem>("library_item")
            AssignmentAssigningFragment.newInstance(item)
        }
    }

    companion object {
        fun createIntent(assignment: Assignment?): Intent {
            return Intent(Edmodo.getInstance(), AssignmentAssigningActivity::class.java).apply {
                putExtra("assignment", assignment)
            }
        }

        fun createIntent(item: EdmodoLibraryItem?): Intent {
            return Intent(Edmodo.getInstance(), AssignmentAssigningActivity::class.java).apply {
                putExtra("library_item", item)
            }
        }
    }
}
