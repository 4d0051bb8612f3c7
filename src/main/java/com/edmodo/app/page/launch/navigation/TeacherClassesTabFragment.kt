/*
 * Shows the teacher's class list and a What's Due calendar as swipeable tabs, with a count badge
 * on the What's Due tab. The count for the current day is fetched when the view is created, when
 * the user moves to a tab other than What's Due, and whenever a quiz operation event arrives on
 * the event bus. The latest count is cached in a field and drawn into a custom tab view that is
 * inflated on first use. The badge stays hidden while What's Due itself is selected.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.getClassCalendarDaily
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.todo.calendar.ClassCalendarDailyFragment
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toUTCDateTimeString
import com.edmodo.library.core.kotlin.withIO
import com.google.android.material.tabs.TabLayout
import java.util.Date
import org.greenrobot.eventbus.Subscribe

class TeacherClassesTabFragment :
    SwipeableTabsFragment<TeacherClassesTabFragment.TeacherStreamAndClassesAdapter>() {
    /**
     * Last downloaded count, starting at 0. It is reapplied to the badge as soon as the user
     * leaves What's Due, before the fresh download finishes.
     */
    private var currentWhatsDueCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // force override options menu
        setHasOptionsMenu(true)

        // Paired with the unregister in onDestroy, so quiz events are received for the fragment's
        // whole lifetime, not only while its view exists.
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.teacher_classes_swipeable_tabs_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting What's Due hides the badge by forcing a count of 0. Selecting the
                // other tab shows the cached count at once and then refreshes it.
                if (isPageWhatsDueTabSelected()) {
                    // hide the `WhatsDue` count
                    updateTabWhatsDueCount(0, true)
                } else {
                    updateTabWhatsDueCount(currentWhatsDueCount, true)
                    // re-fetch `WhatsDue` data
                    downloadWhatsDueCount()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        downloadWhatsDueCount()

        // Tags the tab layout for the guided tour only in a teacher session.
        if (AppSession.isTeacher()) {
            TourTool.applyTagDesc(
                view.findViewById<TabLayout>(R.id.tabLayout),
                "classroom_create_class_tab_layout"
            )
        }
    }

    private fun setUpTabCustomViews(tabLayout: TabLayout) {
        tabLayout.getTabAt(PAGE_WHATS_DUE)?.customView =
            tabLayout.inflate(R.layout.whats_due_tab_custom_view)
    }

    override fun createPagerAdapter(): TeacherStreamAndClassesAdapter {
        return TeacherStreamAndClassesAdapter(childFragmentManager)
    }

    /**
     * Builds today's range from DateUtil's minimum to maximum of the current day, both as UTC
     * date-time strings. It then queries on the IO dispatcher and applies the result on the UI
     * coroutine, with a null response counting as 0. The update is not forced, so a count that
     * arrives while What's Due is selected is cached but leaves the badge hidden. For example, 3
     * items due while Classes is selected shows 3 on the badge.
     */
    private fun downloadWhatsDueCount() {
        val timesOfDay = Date()
        val beginDate = DateUtil.getMinOfDay(timesOfDay).toUTCDateTimeString()
        val endDate = DateUtil.getMaxOfDay(timesOfDay).toUTCDateTimeString()
        launchUI {
            val count = withIO {
                val dueResult = OneAPI.getService().getClassCalendarDaily(
                    1,
                    null,
                    beginDate,
                    endDate,
                    1
                )

                dueResult
            }?.total ?: 0

            currentWhatsDueCount = count

            updateTabWhatsDueCount(currentWhatsDueCount, false)
        }
    }

    /**
     * Changes the badge only when forced or when What's Due is not selected. A count above 0 shows
     * the number, and 0 or less hides the badge. If the tab or its count view is missing, nothing
     * changes.
     */
    private fun updateTabWhatsDueCount(thisWeekCount: Int, force: Boolean) {
        if (force || !isPageWhatsDueTabSelected()) {
            val tab = view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(PAGE_WHATS_DUE)
            tab?.let {
                // The custom view is inflated the first time the badge is updated.
                if (it.customView == null) {
                    setUpTabCustomViews(requireView().findViewById(R.id.tabLayout))
                }
                if (it.customView != null) {
                    val tvCount = it.customView?.findViewById<TextView?>(R.id.tvCount)
                    tvCount?.let {
                        if (thisWeekCount > 0) {
                            tvCount.visibility = View.VISIBLE
                            tvCount.text = thisWeekCount.toString()
                        } else {
                            tvCount.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun isPageWhatsDueTabSelected(): Boolean {
        val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)
        // Reports false when there is no view or the view has no tab layout.
        return tabLayout != null && tabLayout.selectedTabPosition == PAGE_WHATS_DUE
    }

    @Subscribe
    fun onSubscribe(quizOpr: SubscribeEvent.QuizOpr?) {
        quizOpr?.also { downloadWhatsDueCount() }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    companion object {
        private const val PAGE_CLASSES = 0
        private const val PAGE_WHATS_DUE = 1
    }

    class TeacherStreamAndClassesAdapter(fragmentManager: FragmentManager) :
        RegisteredFragmentPagerAdapter(fragmentManager, 1) {
        /**
         * Position 0 is the class list and 1 the What's Due calendar; any other position falls
         * back to the class list.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                PAGE_CLASSES -> ClassesFragment()
                PAGE_WHATS_DUE -> ClassCalendarDailyFragment.newInstance()
                else -> ClassesFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                PAGE_CLASSES -> Edmodo.getStringById(R.string.classes)
                PAGE_WHATS_DUE -> Edmodo.getStringById(R.string.whats_due)
                else -> Edmodo.getStringById(R.string.classes)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

}
