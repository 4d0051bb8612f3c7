/*
 * Opens the regular groups-and-pages tabs in a single-fragment activity that shows a back button.
 * It implements the followed-communities listener, so a tap on a followed community starts the
 * community detail screen straight away. The base activity supplies the content through
 * createMainContentFragment, and other screens get in through createIntent.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.util.ActivityUtil

@Suppress("JoinDeclarationAndAssignment")
class GroupsAndPagesActivity : BaseSingleFragmentActivity(),
    FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        return GroupsAndPagesTabsFragment()
    }

    /**
     * The community is passed on unchanged, null included, with true as the second argument to
     * CommunityDetailsActivity.createIntent, and the resulting intent is started.
     */
    override fun onFollowedCommunityClick(community: Community?) {
        var intent: Intent
        //Enter community detail page directly now
        intent = CommunityDetailsActivity.createIntent(
            community, true
        )
        ActivityUtil.startActivity(this, intent)
    }

    companion object {

        /**
         * Create intent to start [GroupsAndPagesActivity] activity.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), GroupsAndPagesActivity::class.java)
        }
    }
}
