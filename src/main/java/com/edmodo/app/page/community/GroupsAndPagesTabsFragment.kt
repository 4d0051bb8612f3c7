/*
 * Shows the regular groups-and-pages screen as two swipeable tabs: the user's groups and the
 * communities they follow. The base tabs fragment takes the screen title from getTitle and the
 * adapter from createPagerAdapter. The adapter is public because it appears in the base class's
 * type argument, and it maps each tab position to a title and a new fragment.
 */
package com.edmodo.app.page.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.page.group.GroupListFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

@Suppress("JoinDeclarationAndAssignment")
class GroupsAndPagesTabsFragment :
    SwipeableTabsFragment<GroupsAndPagesTabsFragment.UsersNetworkPagerAdapter>() {

    override fun getTitle(): String {
        return getString(R.string.groups_and_pages)
    }

    override fun createPagerAdapter(): UsersNetworkPagerAdapter {
        return UsersNetworkPagerAdapter(childFragmentManager)
    }

    /**
     * Uses the child fragment manager and resumes only the visible tab. getCount fixes the tab
     * count at 2, so only positions 0 and 1 are requested.
     */
    class UsersNetworkPagerAdapter(fm: FragmentManager) :
            RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            var title: String? = null

            when (position) {
                POSITION_GROUPS -> title = Edmodo.getStringById(R.string.my_groups)
                POSITION_PAGES -> title = Edmodo.getStringById(R.string.my_pages)
                else -> title = Edmodo.getStringById(R.string.my_pages)
            }

            return title
        }

        /**
         * Any position other than 0 gets the followed-communities list, the same fallback
         * getPageTitle uses for titles.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: Fragment

            when (position) {
                POSITION_GROUPS -> {
                    fragment = GroupListFragment()
                }
                POSITION_PAGES -> {
                    fragment = FollowingCommunitiesFragment()
                }
                else -> fragment = FollowingCommunitiesFragment()
            }

            return fragment
        }

        companion object {

            private val POSITION_GROUPS = 0
            private val POSITION_PAGES = 1
        }
    }

}
