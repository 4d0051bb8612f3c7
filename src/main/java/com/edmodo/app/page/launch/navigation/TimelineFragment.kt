/*
 * Hosts a two-tab swipeable planner with upcoming and completed timeline pages, which the nested
 * adapter builds through the child fragment manager. The fragment passes itself to the adapter as
 * the footer listener, so a footer click inside either page comes back here and switches tabs. It
 * listens on the event bus from onCreate until onDestroy. When the API token is refreshed, it
 * reloads every created page at once if resumed, or otherwise marks a refresh as pending.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.ExceptionLogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimelineFragment : SwipeableTabsFragment<TimelineFragment.PlannerPagerAdapter>(),
        DueSectionFooterViewHolder.PlannerTopSectionFooterListener {

    companion object {
        /**
         * These indexes must match the pager positions 0 and 1, because getItem, getPageTitle and
         * onFooterClicked all treat them as positions.
         */
        const val PAGE_UPCOMING = 0
        const val PAGE_COMPLETED = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy, so events can also arrive
        // while the fragment is stopped, and the resumed check in the handler covers that case.
        EventBusUtil.register(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun createPagerAdapter(): PlannerPagerAdapter {
        return PlannerPagerAdapter(childFragmentManager, this)
    }

    override fun onFooterClicked(upcomingOrCompleted: Int) {
        when (upcomingOrCompleted) {
            // Only the two known tab indexes switch the pager; any other value is ignored rather
            // than passed to switchTab.
            PAGE_UPCOMING, PAGE_COMPLETED -> switchTab(upcomingOrCompleted)
            else -> {}
        }
    }

    override fun refreshData() {
        // Only pages the adapter has registered get refreshed; a page not yet created gives null,
        // or a fragment that is not a BaseFragment, and the safe cast skips it.
        for (i in 0 until adapter.count) {
            (adapter.getRegisteredFragment(i) as? BaseFragment)?.refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        if (isResumed) {
            refreshData()
        } else {
            // While not resumed, the reload is deferred by setting the flag instead of loading
            // pages that are not visible.
            needToRefresh = true
        }
    }

    class PlannerPagerAdapter(
            fm: FragmentManager,
            private val listener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener
    ) : RegisteredFragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_UPCOMING -> {
                    val fragment = TimelineUpcomingFragment()
                    // Every page gets the host fragment as its footer listener, which is how a
                    // footer click reaches onFooterClicked.
                    fragment.setFooterListener(listener)
                    fragment
                }

                PAGE_COMPLETED -> {
                    val fragment = TimelineCompletedFragment()
                    fragment.setFooterListener(listener)
                    fragment
                }

                else -> {
                    // An unexpected position is logged and answered with a placeholder fragment
                    // instead of throwing.
                    ExceptionLogUtil.log(
                            IllegalArgumentException("Unknown position.")
                    )
                    UnknownDetailFragment()
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_UPCOMING -> Edmodo.getStringById(R.string.upcoming)

                PAGE_COMPLETED -> Edmodo.getStringById(R.string.completed)

                else -> {
                    ExceptionLogUtil.log(
                            IllegalArgumentException("Unknown position.")
                    )
                    null
                }
            }
        }
    }
}
