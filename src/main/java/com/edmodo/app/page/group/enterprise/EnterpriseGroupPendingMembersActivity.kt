/*
 * Hosts the list of people waiting to join an enterprise group. createIntent stores the group and
 * the viewer's membership through the parcel cache; the membership is read back before the base
 * class builds the EnterpriseGroupPendingMembersFragment, which approves or declines the requests
 * and reports changes with result 515.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.EnterpriseGroupPendingMemberActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.util.cache.CacheHelper

class EnterpriseGroupPendingMembersActivity : BaseActivity<EnterpriseGroupPendingMemberActivityBinding>() {

    private var groupMembership: GroupMembership? = null

    override fun createBinding(): EnterpriseGroupPendingMemberActivityBinding {
        return EnterpriseGroupPendingMemberActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which builds the content fragment from it.
        groupMembership = if (savedInstanceState != null) {
            CacheHelper.getParcelCache<GroupMembership>(savedInstanceState, "group_membership")
        } else {
            CacheHelper.getParcelCache<GroupMembership>(intent, "group_membership")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        return EnterpriseGroupPendingMembersFragment.newInstance(groupMembership)
    }

    companion object {
        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupPendingMembersActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, "group", group)
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)
            return intent
        }
    }
}
