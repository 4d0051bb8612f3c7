/*
 * Sub-menu activity that shows a group's folders by hosting a library fragment. createIntent
 * stores the group and membership in the intent's parcel cache. createMainContentFragment then
 * builds the fragment from the inherited group and groupMembership values, turning the group into
 * a slug-based folder space path plus admin and owner values.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.bindingbridge.EnterpriseSubMenuBindingBridge
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.library.fragment.NewEdmodoLibraryFragment
import com.edmodo.app.util.Slugify
import com.edmodo.app.util.cache.CacheHelper

class EnterpriseGroupFolderActivity : BaseEnterpriseSubMenuActivity() {

    override fun createBinding(): EnterpriseSubMenuBindingBridge {
        return EnterpriseSubMenuBindingBridge.createSubMenuFragmentBinding(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment? {
        super.createMainContentFragment()

        val group = group

        // With no name the fallback is a space plus the id, so id 42 gives " 42" before slugging;
        // with no group at all the string concatenation gives " null".
        val groupName = group?.name ?: (" " + group?.id)
        val space = Slugify.slug(groupName)
        // Small groups get their own folder prefix, so the same slug maps to a different space
        // path.
        val spaceName = if (group?.isSmallGroup == true) {
            "groups/small_groups/folders/${space}"
        } else {
            "groups/folders/${space}"
        }

        // Missing values fall back to id 0, non-admin and owner 0, so a null group still produces
        // a fragment.
        return NewEdmodoLibraryFragment.newInstance(
            group?.id ?: 0L,
            spaceName,
            groupMembership?.isAdmin ?: false,
            group?.owner?.id ?: 0L,
            true
        )
    }
    override fun getMainTitle(): String {
        return getString(R.string.folders)
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupFolderActivity::class.java)
            // Both entries go through the parcel cache rather than plain extras; their keys must
            // match whatever reads them back.
            CacheHelper.putParcelCache(intent, intent, "group", group)
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)
            return intent
        }
    }
}
