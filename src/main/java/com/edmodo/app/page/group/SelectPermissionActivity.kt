/*
 * Hosts SelectPermissionFragment for one group member. createIntent packs the membership and the
 * current user's role as parcelable extras. createMainContentFragment reads them back under the
 * same keys and hands them to the fragment. Either value may be null, and the fragment receives it
 * as null.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.role.Role

class SelectPermissionActivity : BaseSingleFragmentActivity() {

    companion object {

        /**
         * These keys are shared by createIntent and createMainContentFragment. Changing the key on
         * one side only would make the fragment receive nulls.
         */
        private const val EXTRA_KEY_GROUP_MEMBERSHIP = "group_membership"
        private const val EXTRA_KEY_GROUP_CURRENT_USER_ROLE = "group_current_user_role"

        fun createIntent(
            groupMembership: GroupMembership?,
            currentUserRole: Role?
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectPermissionActivity::class.java)
            intent.putExtra(EXTRA_KEY_GROUP_MEMBERSHIP, groupMembership)
            intent.putExtra(EXTRA_KEY_GROUP_CURRENT_USER_ROLE, currentUserRole)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        val membership = intent.getParcelableExtra<GroupMembership>(EXTRA_KEY_GROUP_MEMBERSHIP)
        val currentRole = intent.getParcelableExtra<Role>(EXTRA_KEY_GROUP_CURRENT_USER_ROLE)
        return SelectPermissionFragment.newInstance(membership, currentRole)
    }
}
