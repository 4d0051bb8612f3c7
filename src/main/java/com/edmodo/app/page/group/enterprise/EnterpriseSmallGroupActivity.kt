/*
 * Shows the small groups of an enterprise group by filling the slots of
 * BaseEnterpriseSubMenuActivity: a sub-menu binding, a SmallGroupsFragment as main content and a
 * fixed title. createIntent stores the group and membership in the intent through CacheHelper, and
 * the fragment is built from the activity's inherited group and groupMembership values.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.bindingbridge.EnterpriseSubMenuBindingBridge
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.fragment.SmallGroupsFragment
import com.edmodo.app.util.cache.CacheHelper

/**
 * An activity is used to show small groups.
 */
class EnterpriseSmallGroupActivity : BaseEnterpriseSubMenuActivity() {

    override fun createBinding(): EnterpriseSubMenuBindingBridge {
        return EnterpriseSubMenuBindingBridge.createSubMenuFragmentBinding(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment? {
        // The base result is discarded, so the screen always shows the SmallGroupsFragment
        // returned below.
        super.createMainContentFragment()
        return SmallGroupsFragment.newInstance(group, groupMembership)
    }

    override fun getMainTitle(): String? {
        return getString(R.string.small_groups)
    }

    companion object {
        @JvmStatic
        fun createIntent(
            group: Group?,
            groupMembership: GroupMembership?
        ): Intent {
            // The application instance serves as the context, so the intent can be built without a
            // running Activity.
            val intent = Intent(Edmodo.getInstance(), EnterpriseSmallGroupActivity::class.java)
            // The keys "group" and "group_membership" must match those used when the values are
            // read back; null values are passed through as given.
            CacheHelper.putParcelCache(intent, intent, "group", group)
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)
            return intent
        }
    }
}
