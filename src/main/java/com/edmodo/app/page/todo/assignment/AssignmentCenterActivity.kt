/*
 * Hosts the tabbed due-work screen for an optional Group and hands that group to
 * AssignmentCenterTabFragment. The group arrives in the "group" extra set by createIntent and is
 * written into saved state on every save. When the activity is recreated, the group is read from
 * that saved state instead of the intent.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.Group

class AssignmentCenterActivity : BaseSingleFragmentActivity() {

    private var mGroup: Group? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so mGroup is already set for anything the base setup
        // does. A fresh launch reads the intent extras and a restore reads the saved bundle; with
        // neither, mGroup stays null.
        val bundle: Bundle? = if (savedInstanceState == null) {
            intent?.extras
        } else {
            savedInstanceState
        }
        if (bundle != null) {
            mGroup = bundle.getParcelable("group")
        }

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The back button and title are applied again on every resume, not once at creation.
        ActivityExtension.showBackButton(this)
        setTitle(R.string.whats_due)
    }

    override fun createMainContentFragment(): Fragment {
        return AssignmentCenterTabFragment.newInstance(mGroup)
    }

    companion object {

        fun createIntent(group: Group?): Intent {
            return Intent(Edmodo.getInstance(), AssignmentCenterActivity::class.java).apply {
                putExtra("group", group)
            }
        }
    }
}
