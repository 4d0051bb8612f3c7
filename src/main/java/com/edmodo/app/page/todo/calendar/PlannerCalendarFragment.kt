/*
 * Runs the planner calendar screen. It reads the view mode, group ids and a start date from saved
 * state or arguments, then builds a data loader and a view model around the calendar and list
 * views. Data moves in a loop: the view model reports a month change, the fragment sets the title
 * and asks the loader for that month, and the loader's onDataChanged hands the results back to the
 * view model. Clicks that open another screen first store a date in dateNeedReload, so onResume
 * can invalidate and reload that month on return.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.util.constant.Code
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for the loader, the view model and the container's top bar, so all three
 * reach each other only through this fragment.
 */
class PlannerCalendarFragment : BaseFragment(), PlannerCalendarDataLoader.DataLoaderListener,
    PlannerCalendarViewModel.ViewModelListener,
    PlannerContainerTabFragment.PlannerContainerTopBarListener {

    /**
     * Holds the requested default mode only; onViewCreated still picks week mode in landscape
     * whatever this says.
     */
    private var calendarViewMode = CALENDAR_DEFAULT_MONTH_MODE
    private var groupIds: String? = null
    /**
     * Set before leaving for task creation or a detail screen, then read and cleared by
     * reloadCurrentMonth.
     */
    private var dateNeedReload: UTCDate? = null
    private var mMonthsArr: Array<String>? = null
    private var mCustomClassList: ArrayList<CustomClass>? = null
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null
    private var dataLoader: PlannerCalendarDataLoader? = null
    private var viewModel: PlannerCalendarViewModel? = null
    /**
     * Stays -1 when no start date was given; only values above zero are used as a date.
     */
    private var selectDataTime: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMonthsArr = resources.getStringArray(R.array.month_string_array)
        setHasOptionsMenu(true)

        // Saved state takes priority over arguments, so a recreated fragment keeps its own values;
        // both use the same keys as onSaveInstanceState and newInstance.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        if (bundle != null) {
            calendarViewMode =
                bundle.getInt("calendar_default_view_mode", CALENDAR_DEFAULT_MONTH_MODE)
            groupIds = bundle.getString("group_ids", null)
            selectDataTime = bundle.getLong("calendar_select_date_time", -1)
        }
        TrackPlannerCalendar.EnterPlanner().send()
        // Registration lasts from here until onDestroy, so token refresh events also arrive while
        // the fragment is paused.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader gets the groupIds read in onCreate, so onCreate must have run before this.
        dataLoader = PlannerCalendarDataLoader.create(
            this,
            groupIds,
            view.getColor(R.color.core_purple)
        )
        viewModel = PlannerCalendarViewModel.create(
            this,
            requireView().findViewById(R.id.calendarView),
            requireView().findViewById(R.id.recyclerView)
        )

        // Landscape always forces week mode, even when month mode was requested.
        if (calendarViewMode == CALENDAR_DEFAULT_WEEK_MODE ||
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            requireView().findViewById<CalendarLayout>(R.id.calendarLayout)
                .setDefaultStatus(CALENDAR_DEFAULT_WEEK_MODE)
        } else {
            requireView().findViewById<CalendarLayout>(R.id.calendarLayout)
                .setDefaultStatus(CALENDAR_DEFAULT_MONTH_MODE)
        }
        // A timestamp of 0 or -1 falls back to today.
        if (selectDataTime > 0) {
            viewModel?.setToDate(Date(selectDataTime))
        } else {
            viewModel?.setToDate(Date())
        }
    }

    override fun onDataChanged(
        year: Int,
        month: Int,
        dataOfCalendar: Map<String, Calendar>,
        dataOfList: Map<Int, List<TimelineItem>>,
        dataOfTodoCount: Map<Int, Int>
    ) {
        // Hands the loader's results straight to the view model, which fills both the calendar
        // marks and the list.
        viewModel?.setData(year, month, dataOfCalendar, dataOfList, dataOfTodoCount)
    }

    override fun onMonthChanged(year: Int, month: Int) {
        // The view model calls this when the shown month changes; the title is updated first, then
        // that month's data is requested.
        setTitle(year, month)
        dataLoader?.load(year, month)
    }

    override fun onDateChanged(year: Int, month: Int, day: Int) {
        viewModel?.setHeaderDate(year, month, day)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionCurrentDay -> {
                onCurrentDayClick()
                true
            }
            R.id.actionCalendarSettings -> {
                onCalendarSettingsClick()
                true
            }
            R.id.actionCalendarAdd -> {
                onAddCalendarClick()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // This request code matches the one used in onCalendarSettingsClick.
            Code.PLANNER_SETTINGS_PAGE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned lists are kept and passed back to the settings screen the next
                    // time it opens; if no result arrives they stay null.
                    mCustomClassList = data.getParcelableArrayListExtra(
                        "custom_class_list"
                    )
                    mGroupMembershipList = data.getParcelableArrayListExtra(
                        "group_membership_list"
                    )
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun setTitle(year: Int, month: Int) {
        // Month is 1-based here: month 3 uses index 2 of the array, and an out-of-range month
        // gives an empty name instead of throwing.
        val title = resources.getString(
            R.string.x_with_y,
            mMonthsArr?.getOrNull(month - 1).orEmpty(),
            year
        )
        // The title is sent over the event bus, because getTitle returns an empty string and the
        // fragment sets no title itself.
        EventBusUtil.post(SubscribeEvent.UpdateCalendarTitle(title))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes made in task creation or a detail screen
        // show up.
        reloadCurrentMonth()

        TrackAction.ActionCalendarPageViews().send("calendar_page")
        Edmodo.getTimeSpentManager().dispatchEvent(
            ModuleEvent.moduleIn("CalendarHomeMain", hashCode())
        )
    }

    override fun onPause() {
        super.onPause()
        Edmodo.getTimeSpentManager().dispatchEvent(
            ModuleEvent.moduleOut("CalendarHomeMain", hashCode())
        )
    }

    override fun getTitle(): String {
        // Don't set any title
        return ""
    }

    override fun onEmptyPanelClick(date: UTCDate) {
        // Stores the tapped date so the next onResume reloads that month.
        dateNeedReload = date
        if (viewModel?.isMonthView() == true) {
            TrackPlannerCalendar.CreateNewItemByMonthAndCellSpace().send("task")
        } else {
            TrackPlannerCalendar.CreateNewItemByWeekAndCellSpace().send("task")
        }
        createNewTask(date)
    }

    /**
     * 宿主为 NavigationTabActivity 或 dateNeedReload 不为空时,
     * 使对应月份失效并重新加载当前月数据
     **/
    private fun reloadCurrentMonth() {
        // If only the host check passes, dateNeedReload is null and setMonthInvalid receives 0 for
        // both year and month.
        if (activity is NavigationTabActivity || dateNeedReload != null) {
            dataLoader?.setMonthInvalid(
                dateNeedReload?.year ?: 0,
                dateNeedReload?.month ?: 0
            )
            dataLoader?.reloadCurrentMonth()
            dateNeedReload = null
        }
    }

    private fun createNewTask(date: UTCDate? = null) {
        val defaultDate = if (date != null) {
            // The day difference is added to the current time so the default keeps today's time of
            // day. For a date two days after today, days is 2 and the result is now plus
            // 172,800,000 ms.
            val days: Int = date.dayOfZero - UTCDate.now().dayOfZero
            Date(System.currentTimeMillis() + days * 86400000L)
        } else {
            null
        }

        ActivityUtil.startActivity(
            FragmentExtension.getFragment(this),
            TaskCreationActivity.createIntent(defaultDate)
        )
        // Slides the new screen up from the bottom and keeps this one still.
        getActivity()?.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
    }

    override fun onCalendarItemClick(date: UTCDate, item: TimelineItem) {
        // Stored so the month is reloaded after the detail screen closes.
        dateNeedReload = date
        if (viewModel?.isMonthView() == true) {
            TrackPlannerCalendar.ClickPlannerListItemByMonth().send(item.type)
        } else {
            TrackPlannerCalendar.ClickPlannerListItemByWeek().send(item.type)
        }

        // Agenda events and other items take separate paths, and students get a pager over the
        // day's items in both.
        val event = item.content as? Event
        if (event != null && event.isAgenda()) {
            if (AppSession.isStudent()) {
                // The pager gets all items shown for that date, or just this item if there is no
                // loader; indexOf picks the starting page.
                val allItems = dataLoader?.getShowingData(date)
                    ?: listOf(item)
                FragmentExtension.runOnActivity(this) {
                    ActivityUtil.startActivityForResult(
                        FragmentExtension.getFragment(this),
                        TimelineDetailActivity.createIntent(
                            allItems,
                            allItems.indexOf(item),
                            getString(R.string.due_section_header)
                        ),
                        Code.TIMELINE_ITEM_VIEW
                    )
                }
            } else {
                // An event without agendaInfo opens with id 0.
                val id = event.agendaInfo?.id ?: 0L
                FragmentExtension.runOnActivity(this) {
                    ActivityUtil.startActivity(
                        this,
                        AgendaDetailActivity.createIntent(
                            id,
                            "calendar"
                        )
                    )
                }
            }
        } else {
            if (AppSession.isStudent()) {
                val allItems = dataLoader?.getShowingData(date)
                    ?: listOf(item)
                ActivityUtil.startActivityForResult(
                    FragmentExtension.getFragment(this),
                    TimelineDetailActivity.createIntent(
                        allItems,
                        allItems.indexOf(item),
                        getString(R.string.due_section_header)
                    ),
                    Code.TIMELINE_ITEM_VIEW
                )
            } else {
                // For teachers, a gradable assignment or a quiz opens the plain detail screen. Any
                // other item, including an assignment the user cannot grade, opens the detail
                // screen for a result with "planner_page" as the source.
                when {
                    item.isAssignment() && item.isUserCanGrade -> {
                        if (item.isUserCanGrade) {
                            ActivityUtil.startActivity(
                                activity,
                                TimelineItemDetailActivity.createIntent(
                                    item
                                )
                            )
                        }
                    }
                    item.isQuiz() -> {
                        ActivityUtil.startActivity(
                            activity,
                            TimelineItemDetailActivity.createIntent(
                                item
                            )
                        )
                    }
                    else -> {
                        ActivityUtil.startActivityForResult(
                            activity,
                            TimelineItemDetailActivity.createIntent(
                                item,
                                null,
                                "planner_page"
                            ),
                            Code.TIMELINE_ITEM_VIEW
                        )
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Uses the same keys that onCreate reads back.
            putInt("calendar_default_view_mode", calendarViewMode)
            putString("group_ids", groupIds)
            putLong("calendar_select_date_time", selectDataTime)
        }
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId() = R.layout.planner_calendar_fragment

    override fun onDestroy() {
        // The loader's data is written to disk before the fragment is torn down.
        dataLoader?.saveDataToDisk()
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        // Only reloads while resumed; a paused fragment gets its reload from onResume instead.
        if (isResumed()) {
            reloadCurrentMonth()
        }
    }

    override fun onCurrentDayClick() {
        // Jumps the calendar back to today.
        viewModel?.setToDate(Date())

        if (viewModel?.isMonthView() == true) {
            TrackPlannerCalendar.TodayPlannerByMonth().send()
        } else {
            TrackPlannerCalendar.TodayPlannerByWeek().send()
        }
    }

    override fun onCalendarSettingsClick() {
        // Passes the lists from the last settings result, which are null until one has been
        // received.
        ActivityUtil.startActivityForResult(
            this,
            PlannerSettingsActivity.createIntent(
                mGroupMembershipList,
                mCustomClassList
            ),
            Code.PLANNER_SETTINGS_PAGE
        )
    }

    override fun onAddCalendarClick() {
        // Uses the view model's header date so the month being viewed is reloaded after the task
        // is created.
        dateNeedReload = viewModel?.getHeaderDate()
        if (viewModel?.isMonthView() == true) {
            TrackPlannerCalendar.CreateNewItemByMonthAndAddBtn().send("task")
        } else {
            TrackPlannerCalendar.CreateNewItemByWeekAndAddBtn().send("task")
        }
        // Passing null means the new task gets no default date.
        createNewTask(null)
    }

    companion object {
        /**
         * These values are also passed to CalendarLayout.setDefaultStatus in onViewCreated.
         */
        const val CALENDAR_DEFAULT_MONTH_MODE = 0
        const val CALENDAR_DEFAULT_WEEK_MODE = 1

        @JvmStatic
        fun newInstance(
            groupIds: String?,
            defaultCalendarViewMode: Int,
            beginDateTimestamp: Long
        ) =
            PlannerCalendarFragment().apply {
                // Writes the arguments under the same keys that onCreate reads.
                arguments = Bundle().apply {
                    putString("group_ids", groupIds)
                    putInt("calendar_default_view_mode", defaultCalendarViewMode)
                    putLong("calendar_select_date_time", beginDateTimestamp)
                }
            }
    }
}
