/*
 * Hosts the screen where people are searched, picked and invited into an enterprise group. The
 * group id, the institution name and the group's level travel as extras and go unchanged to the
 * EnterpriseInviteToGroupFragment, which sends the invitations and finishes the activity.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class EnterpriseInviteToGroupActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.org_group_invite_to_group)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        return EnterpriseInviteToGroupFragment.newInstance(
            intent.getLongExtra(EXTRA_GROUP_ID, 0L),
            intent.getStringExtra(EXTRA_INSTITUTION_NAME),
            intent.getStringExtra(EXTRA_GROUP_LEVEL_TYPE) ?: "private_type"
        )
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_INSTITUTION_NAME = "institution_name"
        private const val EXTRA_GROUP_LEVEL_TYPE = "group_level_type"

        @JvmStatic
        fun createIntent(groupId: Long, institutionName: String?, groupLevelType: String): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseInviteToGroupActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_INSTITUTION_NAME, institutionName)
            intent.putExtra(EXTRA_GROUP_LEVEL_TYPE, groupLevelType)
            return intent
        }
    }
}
