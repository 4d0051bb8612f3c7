/*
 * Hosts the planner settings screen as a single-fragment activity. Callers build the launch intent
 * with createIntent, which packs the group membership and custom class lists as parcelable array
 * list extras. createMainContentFragment reads them back under the same keys and passes them to
 * PlannerSettingsFragment.newInstance. Back presses are offered to that fragment before the
 * activity handles them.
 */
package com.edmodo.app.page.todo.task

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass

class PlannerSettingsActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // Either list is null when its extra was never put or was put as null, and the fragment
        // receives it that way.
        val groupMembershipList: List<GroupMembership>? = intent.getParcelableArrayListExtra(GROUP_MEMBERSHIP_LIST)
        val customClassList: List<CustomClass>? = intent.getParcelableArrayListExtra(CUSTOM_CLASS_LIST)
        return PlannerSettingsFragment.newInstance(groupMembershipList, customClassList)
    }

    override fun onBackPressed() {
        (mainContentFragment as? PlannerSettingsFragment)?.onBackPressed()
        // This runs after the fragment's callback, so the fragment sees the back press before the
        // activity finishes.
        super.onBackPressed()
    }

    companion object {

        private const val GROUP_MEMBERSHIP_LIST = "group_membership_list"
        private const val CUSTOM_CLASS_LIST = "custom_class_list"

        fun createIntent(
            groupMembershipList: List<GroupMembership?>?,
            customClassList: List<CustomClass?>?
        ): Intent {
            // Uses the application instance as the context, so the intent can be built without a
            // caller activity.
            return Intent(Edmodo.getInstance(), PlannerSettingsActivity::class.java).apply {
                // A null list stays null; otherwise null entries are dropped.
                putParcelableArrayListExtra(GROUP_MEMBERSHIP_LIST, groupMembershipList
                        ?.filterNotNullTo(ArrayList<GroupMembership>()))
                putParcelableArrayListExtra(CUSTOM_CLASS_LIST, customClassList
                        ?.filterNotNullTo(ArrayList<CustomClass>()))
            }
        }
    }
}
