/*
 * Shows one group member's details in a single-fragment screen. createIntent packs the membership
 * and the viewing user's role into extras, onCreate reads them back, and the content fragment is
 * built from both values.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.group.fragment.GroupMemberDetailFragment
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.util.StringUtil

class GroupMemberDetailActivity : BaseSingleFragmentActivity() {
    private var mGroupMembership: GroupMembership? = null
    private var mCurrentUserRole: Role? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so both fields are already set if the base class
        // builds the content fragment during its own creation.
        mGroupMembership = intent.getParcelableExtra("group_membership")
        mCurrentUserRole = intent.getParcelableExtra("group_current_user_role")
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun onResume() {
        super.onResume()
        // The title follows the member's user type on every resume; when the membership, user or
        // type is null, the existing title stays.
        val userType = mGroupMembership?.user?.userType
        if (userType != null) {
            title = StringUtil.capitalize(User.getUserTypeLocalizedString(userType))
        }
    }

    override fun createMainContentFragment(): Fragment {
        return GroupMemberDetailFragment.newInstance(mGroupMembership, mCurrentUserRole)
    }

    companion object {
        fun createIntent(
            groupMembership: GroupMembership?,
            currentUserRole: Role?,
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupMemberDetailActivity::class.java)
            // These keys must match the ones read back in onCreate.
            intent.putExtra("group_membership", groupMembership)
            intent.putExtra("group_current_user_role", currentUserRole)
            return intent
        }
    }
}
