/*
 * Hosts one of three child screens in contentFrame (a planner tab, a calendar, or a no-due-date
 * list) and swaps between them by changing mode. The mode comes from saved state or arguments,
 * falls back to an A/B-test flag, and is written back in onSaveInstanceState. Every swap goes
 * through replaceTargetFragment, which also rebuilds the options menu that mode selects. Top-bar
 * clicks are forwarded to the current child if it implements PlannerContainerTopBarListener, and
 * an event-bus subscription, registered in onCreate and removed in onDestroy, reacts to A/B-test
 * changes.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.replaceFragment
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FragmentManagerUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The parent fragment for [StudentPlannerTabFragment]
 * and [PlannerCalendarFragment], and [NoDueDateFragment].
 */
class PlannerContainerTabFragment : BaseFragment() {

    private var groupIds: String? = null
    private var calendarViewMode: Int = 0
    /**
     * Defaults to -1 when no date is given, matching the newInstance default.
     */
    private var calendarSelectDateTime: Long = -1
    /**
     * When true, calendar and no-due-date modes inflate no menu of their own.
     */
    private var includeTopBar: Boolean = false

    /**
     * Always one of the three companion constants; it decides both which child is shown and which
     * menu is inflated.
     */
    private var mode: Int = CALENDAR_MODE

    /**
     * Cached so that returning to calendar mode reuses the same calendar child; planner and
     * no-due-date children are created anew on every swap.
     */
    private var calendarFragment: Fragment? = null
    /**
     * The child currently in contentFrame; top-bar callbacks and switchPlannerTabFragment act on
     * it.
     */
    private var mainFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val args = arguments.orEmpty()
        groupIds = args.getString("group_ids", null)
        calendarViewMode = args.getInt("calendar_default_view_mode", 0)
        calendarSelectDateTime = args.getLong("calendar_select_date_time", -1)
        includeTopBar = args.getBoolean("include_top_bar", false)

        // Saved state takes precedence, so a recreated fragment keeps the mode the user left it
        // in; with no stored "mode", the A/B flag picks calendar or planner.
        val bundle = savedInstanceState ?: arguments.orEmpty()
        mode = bundle.getInt("mode", if (isShowingCalendarTab()) CALENDAR_MODE else PLANNER_MODE)

        // Paired with unregister in onDestroy.
        EventBusUtil.register(this)
    }

    override fun getLayoutId() = R.layout.classes_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda records the child it creates in mainFragment.
        FragmentManagerUtil.add(this, R.id.contentFrame) {
            getTargetFragment(mode).also { mainFragment = it }
        }

        // When the add step did not set mainFragment, the child already in contentFrame is adopted
        // so that callback forwarding still reaches it.
        if (mainFragment == null) {
            mainFragment = childFragmentManager.findFragmentById(R.id.contentFrame)
        }
    }

    /**
     * Invoked on Calendar tab's top bar current day is clicked.
     */
    fun onCurrentDayClick() {
        (mainFragment as? PlannerContainerTopBarListener)?.onCurrentDayClick()
    }

    /**
     * Invoked on Calendar tab's top bar calendar setting button is clicked.
     */
    fun onCalendarSettingsClick() {
        (mainFragment as? PlannerContainerTopBarListener)?.onCalendarSettingsClick()
    }

    /**
     * Invoked on Calendar tab's top bar add calendar button is clicked.
     */
    fun onAddCalendarClick() {
        (mainFragment as? PlannerContainerTopBarListener)?.onAddCalendarClick()
    }

    fun isCalendarMode() = mode == CALENDAR_MODE

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        when (mode) {
            PLANNER_MODE -> inflater.inflate(R.menu.planner_menu, menu)
            CALENDAR_MODE -> {
                // With the top bar included, calendar and no-due-date modes add no menu items.
                if (!includeTopBar) {
                    if (AppSession.isTeacher()) {
                        inflater.inflate(R.menu.calendar_single_menu, menu)
                    } else {
                        inflater.inflate(R.menu.calendar_menu, menu)
                    }
                }
            }
            NO_DUE_DATE_MODE -> {
                if (!includeTopBar) {
                    if (AppSession.isTeacher()) {
                        // Teachers in no-due-date mode get an empty menu.
                        menu.clear()
                    } else {
                        inflater.inflate(R.menu.no_due_date_menu, menu)
                    }
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The switch action toggles between the planner mode and the calendar family of modes.
        return if (item.itemId == R.id.actionSwitch) {
            exchangeCalendarAndPlannerTabFragment()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * EventBus delivers to higher-priority subscribers first within a thread mode; MAIN runs this
     * handler on the UI thread.
     */
    @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
    fun onSubscribe(abTestChanged: SubscribeEvent.ABTestChanged) {
        // If the flag is on and planner is showing, move to calendar; if the flag is off and
        // calendar or no-due-date is showing, move to planner; otherwise only the menu is
        // refreshed.
        if (isShowingCalendarTab()) {
            if (mode == PLANNER_MODE) {
                mode = CALENDAR_MODE
                replaceTargetFragment(CALENDAR_MODE)
            } else {
                activity?.invalidateOptionsMenu()
            }
        } else {
            if (mode == CALENDAR_MODE || mode == NO_DUE_DATE_MODE) {
                mode = PLANNER_MODE
                replaceTargetFragment(PLANNER_MODE)
            } else {
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Delegates only when the planner child is current; otherwise nothing happens.
     */
    fun switchPlannerTabFragment() {
        (mainFragment as? StudentPlannerTabFragment)?.switchPlannerTabFragment()
    }

    /**
     * Toggles between calendar and no-due-date; in planner mode it returns without any change.
     * Unlike the planner/calendar switch, this choice is not written to SharedPref.
     */
    fun switchCalendarTabFragment() {
        mode = if (mode == CALENDAR_MODE) {
            NO_DUE_DATE_MODE
        } else if (mode == NO_DUE_DATE_MODE) {
            CALENDAR_MODE
        } else {
            return
        }
        replaceTargetFragment(mode)
    }

    private fun exchangeCalendarAndPlannerTabFragment() {
        // Example: NO_DUE_DATE_MODE (2) becomes PLANNER_MODE (0), and PLANNER_MODE becomes
        // CALENDAR_MODE (1), so leaving planner always lands on the calendar, never on
        // no-due-date.
        mode = when (mode) {
            CALENDAR_MODE, NO_DUE_DATE_MODE -> {
                PLANNER_MODE
            }
            PLANNER_MODE -> {
                CALENDAR_MODE
            }
            else -> {
                return
            }
        }

        // Persists the user's choice under CURRENT_USER_CALENDAR_TAB_MODE.
        SharedPref.set(SharedPrefKey.CURRENT_USER_CALENDAR_TAB_MODE, mode)
        replaceTargetFragment(mode)
    }

    private fun replaceTargetFragment(mode: Int) {
        // mainFragment is updated before the transaction so that forwarded callbacks target the
        // new child.
        mainFragment = getTargetFragment(mode)
        mainFragment?.let {
            this.replaceFragment(R.id.contentFrame, it)
        }

        // Menu contents depend on mode, so the menu is rebuilt after every swap.
        activity?.invalidateOptionsMenu()
    }

    private fun getTargetFragment(mode: Int): Fragment {
        return when(mode) {
            PLANNER_MODE -> {
                StudentPlannerTabFragment.newInstance()
            }
            CALENDAR_MODE -> {
                // Reuses the cached calendar child if one exists; otherwise it builds one from the
                // arguments read in onCreate and caches it.
                calendarFragment
                        ?: PlannerCalendarFragment.newInstance(groupIds, calendarViewMode, calendarSelectDateTime)
                                .also {
                                    calendarFragment = it
                                }
            }
            else -> {
                // Any value other than planner or calendar yields the no-due-date child.
                NoDueDateFragment.newInstance()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate when the fragment is recreated.
        outState.putInt("mode", mode)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * The planner-migration A/B flag picks the default mode and is checked again on every
     * ABTestChanged event.
     */
    private fun isShowingCalendarTab(): Boolean {
        return ABTestUtils.isPlannerMigration()
    }

    /**
     * Implemented by a child that wants the calendar top bar's clicks; children that don't
     * implement it ignore them.
     */
    interface PlannerContainerTopBarListener {
        fun onCurrentDayClick()
        fun onCalendarSettingsClick()
        fun onAddCalendarClick()
    }

    companion object {
        const val PLANNER_MODE = 0
        const val CALENDAR_MODE = 1
        const val NO_DUE_DATE_MODE = 2

        /**
         * Creates a new instance of this fragment.
         * @param groupIds group ids passed on to the calendar tab
         * @param calendarDefaultViewMode the default calendar view mode in calendar tab
         * @param beginDateTimestamp the default selected date in calendar tab
         * @param includeTopBar whether the calendar top bar is included
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(groupIds: String? = null, calendarDefaultViewMode: Int = 0,
                        beginDateTimestamp: Long = -1, includeTopBar: Boolean = false
        ): PlannerContainerTabFragment {
            // These keys must match the ones read in onCreate.
            return PlannerContainerTabFragment().applyArguments {
                putString("group_ids", groupIds)
                putInt("calendar_default_view_mode", calendarDefaultViewMode)
                putLong("calendar_select_date_time", beginDateTimestamp)
                putBoolean("include_top_bar", includeTopBar)
            }
        }
    }
}
