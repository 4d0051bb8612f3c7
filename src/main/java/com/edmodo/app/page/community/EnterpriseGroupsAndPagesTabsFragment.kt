/*
 * Shows the groups screen for enterprise users as two swipeable tabs: the user's group list and a
 * find-groups page. The base tabs fragment asks getTitle for the screen title and
 * createPagerAdapter for the adapter. The adapter is built on the child fragment manager and maps
 * each tab position to a title and a freshly made fragment.
 */
package com.edmodo.app.page.community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.group.EnterpriseFindGroupFragment
import com.edmodo.app.page.group.EnterpriseGroupListFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class EnterpriseGroupsAndPagesTabsFragment
    : SwipeableTabsFragment<PagerAdapter>() {

    override fun getTitle(): String {
        return getString(R.string.groups)
    }

    override fun createPagerAdapter(): PagerAdapter {
        return GroupsAndPagesPagerAdapter(childFragmentManager)
    }

    // Only the visible tab's fragment is resumed, because of
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. getCount fixes the tab count at 2, so the pager only
    // asks for positions 0 and 1.
    private class GroupsAndPagesPagerAdapter(fm: FragmentManager) :
        RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                POSITION_GROUPS -> Edmodo.getStringById(R.string.groups)
                POSITION_FIND_GROUP -> Edmodo.getStringById(R.string.find_groups)
                else -> Edmodo.getStringById(R.string.find_groups)
            }
        }

        /**
         * Each call builds a new fragment. Any position other than 0 falls back to the find-groups
         * page, the same fallback getPageTitle uses for titles.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                POSITION_GROUPS -> EnterpriseGroupListFragment()
                POSITION_FIND_GROUP -> EnterpriseFindGroupFragment()
                else -> EnterpriseFindGroupFragment()
            }
        }

        companion object {

            private val POSITION_GROUPS = 0
            private val POSITION_FIND_GROUP = 1
        }
    }

}
