/*
 * Base of the screens an enterprise group opens from its detail page (folders, members, small
 * groups). createIntent of each subclass stores the group and the viewer's membership through the
 * parcel cache under "group" and "group_membership"; they are read lazily, so they are already
 * there when the base class builds the main content fragment during onCreate. The toolbar shows the
 * subclass's main title over the group's name, the header shows the group's cover image, and a
 * content fragment that fills floating action buttons gets the screen's menu when it becomes
 * visible.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.showBackButton
import com.edmodo.app.bindingbridge.EnterpriseSubMenuBindingBridge
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.ui.util.ImageUtil

abstract class BaseEnterpriseSubMenuActivity : BaseActivity<EnterpriseSubMenuBindingBridge>(),
    FragmentVisibleToUserListener {

    /**
     * The group whose sub-menu this is; null when the intent carried none.
     */
    protected val group: Group? by lazy {
        CacheHelper.getParcelCache<Group>(intent, "group") ?: groupMembership?.group
    }

    /**
     * The viewer's membership in the group.
     */
    protected val groupMembership: GroupMembership? by lazy {
        CacheHelper.getParcelCache<GroupMembership>(intent, "group_membership")
    }

    /**
     * Title shown in the toolbar above the group's name.
     */
    protected abstract fun getMainTitle(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        showBackButton()
        binding.toolbar.mainTitle.text = getMainTitle()
        val groupName = group?.name ?: groupMembership?.group?.name
        binding.toolbar.subTitle.text = groupName
        binding.toolbar.subTitle.visibility = if (groupName.isNullOrEmpty()) View.GONE else View.VISIBLE
        loadCoverImage(group?.headerImage)
        // Hidden until a content fragment fills it.
        binding.floatingActionMenu?.visibility = View.GONE
    }

    override fun onFragmentVisibleToUser(fragment: Fragment) {
        if (fragment is GroupInitFABListener) {
            fragment.inflateFAB(binding.floatingActionMenu)
        }
    }

    private fun loadCoverImage(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.ivGroupCoverImage.setImageResource(R.drawable.default_group_header)
        } else {
            ImageUtil.loadImage(this, url, R.drawable.default_image_preview_gray, null, binding.ivGroupCoverImage)
        }
    }
}
