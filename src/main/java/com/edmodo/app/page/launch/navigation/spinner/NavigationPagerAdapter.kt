/*
 * Builds the main navigation pages as fragments, chosen from a fixed list of tab ids that depends
 * on the session's user type. getItem maps each position to a tab id and then to a fragment,
 * wiring the stream fragment's badge callbacks to the two lambdas passed to the constructor. The
 * chat rooms and planner fragments are kept in fields once created, so the switch methods can
 * forward calls to them. Those methods do nothing until getItem has built the matching fragment.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
 */
package com.edmodo.app.page.launch.navigation.spinner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.account.StudentAccountFragment
import com.edmodo.app.page.account.TeacherAccountFragment
import com.edmodo.app.page.community.GroupsAndPagesContainerFragment
import com.edmodo.app.page.discover2.DiscoverTabFragment
import com.edmodo.app.page.launch.navigation.ChatRoomsTabFragment
import com.edmodo.app.page.launch.navigation.ClassesTabContainerFragment
import com.edmodo.app.page.launch.navigation.ParentSettingsTabFragment
import com.edmodo.app.page.launch.navigation.TimelineFragment
import com.edmodo.app.page.notification.fragment.NotificationsFragment
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.todo.calendar.PlannerContainerTabFragment
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.ExceptionLogUtil

class NavigationPagerAdapter(
    fm: FragmentManager,
    private val incrementBadgeCount: (Int) -> Unit,
    private val clearBadge: () -> Unit
) : RegisteredFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Tab ids shown for the current user type
    private val mTabIds: Array<Int> = when (AppSession.currentUserType) {
        // The list is chosen once, when the adapter is built, so a later change of user type does
        // not alter this instance's tabs. Types 1 and 2 get the same four tabs, and any other type
        // gets only tab 101.
        1 -> arrayOf(101, 102, 106, 109)
        2 -> arrayOf(101, 102, 106, 109)
        3 -> arrayOf(101, 106, 104, 108)
        else -> arrayOf(101)
    }

    private var mCurrentChatRoomsFragment: ChatRoomsTabFragment? = null

    private var mPlannerContainerTabFragment: PlannerContainerTabFragment? = null

    fun switchCalendarTabFragment() {
        mPlannerContainerTabFragment?.switchCalendarTabFragment();
    }

    fun switchPlannerTabFragment() {
        mPlannerContainerTabFragment?.switchPlannerTabFragment();
    }

    fun switchChatRoomsFragment() {
        mCurrentChatRoomsFragment?.switchChatRoomsFragment()
    }

    override fun getItem(position: Int): Fragment {
        // getOrNull turns an out-of-range position into null, which falls through to the else
        // branch instead of throwing.
        return when (mTabIds.getOrNull(position)) {
            101 -> MainStreamFragment().apply {
                setBadgeManager(object : StreamFragment.BadgeManager {
                    override fun incrementBadgeCount(newItemCount: Int) {
                        this@NavigationPagerAdapter.incrementBadgeCount.invoke(newItemCount)
                    }
                    override fun clearBadge() {
                        this@NavigationPagerAdapter.clearBadge.invoke()
                    }
                })
            }
            102 -> ClassesTabContainerFragment()
            103 -> GroupsAndPagesContainerFragment()
            // The cached instance is reused, so the field keeps pointing at the fragment that
            // switchChatRoomsFragment reaches.
            104 -> (mCurrentChatRoomsFragment ?: ChatRoomsTabFragment.newInstance(true, true).also { mCurrentChatRoomsFragment = it })
            105 -> NotificationsFragment()
            107 -> DiscoverTabFragment.newInstance()
            106 -> {
                if (AppSession.isParent) {
                    TimelineFragment()
                } else {
                    // Non-parents reuse the cached planner, created with includeTopBar set (the
                    // tab host's top bar switches its modes), so the two planner switch methods
                    // act on this same instance.
                    mPlannerContainerTabFragment ?: PlannerContainerTabFragment.newInstance(
                        includeTopBar = true
                    ).also { mPlannerContainerTabFragment = it }
                }
            }
            108 -> ParentSettingsTabFragment()
            109 -> if (AppSession.isStudent) {
                StudentAccountFragment()
            } else {
                TeacherAccountFragment()
            }
            else -> {
                // An unknown id is logged rather than thrown. It is replaced by a stream fragment
                // that has no badge manager attached.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid position."))
                MainStreamFragment()
            }
        }
    }

    override fun getCount(): Int {
        return mTabIds.size
    }

    /**
     * Returns -1 when the tab id is not in this user's list.
     */
    fun getPositionForTab(@NavigationSpinner.Tab tabId: Int) = mTabIds.indexOf(tabId)

    @NavigationSpinner.Tab
    fun getTabAtPosition(position: Int): Int {
        return mTabIds.getOrNull(position) ?: -1
    }
}
