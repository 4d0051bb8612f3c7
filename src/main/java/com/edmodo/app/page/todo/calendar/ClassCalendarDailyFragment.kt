/*
 * Shows a horizontally paged, one-day-per-page calendar that starts with five days centred on a
 * given date and grows by two days whenever the user pages near either end. The fragment owns a
 * private pager adapter that holds the day list and creates one ClassCalendarFragment per day.
 * Assignment, event and agenda changes arrive on the main thread through the event bus. Each
 * change clears the saved state of the affected day pages so they reload. Arguments must be read
 * in onCreate before the lazy adapter is first touched in onViewCreated, because building it reads
 * the group id and start date.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.TimelineDailyItem
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.lazyviewpager.LazyDynamicFragmentStatePagerAdapter
import kotlinx.android.synthetic.main.class_calendar_daily_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class ClassCalendarDailyFragment : BaseFragment() {
    /**
     * Built on first access, which happens in onViewCreated after onCreate has filled mGroupId and
     * mCurrentDate, so the initial five days use the argument values.
     */
    private val adapter by lazy {
        DailyDetailPagerAdapter(childFragmentManager, initClassCalendarData())
    }

    // date to open on, as a UTC string
    private var mCurrentDate: String? = null

    /**
     * Zero means no group; setPageTitle then passes a null group id to the planner.
     */
    private var mGroupId: Long = 0L

    override fun getLayoutId() = R.layout.class_calendar_daily_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 2 is the centre of the initial five-item list, offsets -2 to 2, so the pager opens
        // on the requested day.
        pagerWeekly?.offscreenPageLimit = 2
        pagerWeekly?.adapter = adapter
        pagerWeekly?.currentItem = 2
        ivLeft?.setOnClickListener {
            // Arrow clicks are clamped to the list bounds, so taps at either end leave the pager
            // where it is.
            pagerWeekly?.currentItem = Math.max(pagerWeekly.currentItem - 1, 0)
        }
        ivRight?.setOnClickListener {
            val max = adapter.count - 1
            pagerWeekly?.currentItem = Math.min(pagerWeekly.currentItem + 1, max)
        }
        pagerWeekly?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Captured before any insertion, so the title is set for the day that was selected
                // even if prepending shifts indexes afterwards.
                val data = adapter.getData(position)
                when {
                    // Selecting index 0 or 1 prepends two days before the current first day D.
                    // Inserting D-1 first and then D-2, each at index 0, leaves the list ordered
                    // D-2, D-1, D.
                    position <= 1 -> {
                        // add days
                        adapter.getData(0)?.let { dailyItem: TimelineDailyItem ->
                            adapter.insertData(generateNewDailyItem(dailyItem, -1))
                            adapter.insertData(generateNewDailyItem(dailyItem, -2))
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Selecting one of the last two indexes appends the two days after the last
                    // day L, in order L+1 then L+2.
                    position >= adapter.count - 2 -> {
                        // add days
                        adapter.getData(adapter.count - 1)?.let { dailyItem: TimelineDailyItem ->
                            adapter.addData(generateNewDailyItem(dailyItem, 1))
                            adapter.addData(generateNewDailyItem(dailyItem, 2))
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                setPageTitle(data)
            }

        })
        setPageTitle(adapter.getData(2)) // default value
        // The full-calendar link is shown only when the planner migration flag is on; otherwise it
        // is hidden.
        if (ABTestUtils.isPlannerMigration()) {
            // enter planner
            tvViewFullCalendar?.visibility = View.VISIBLE
            tvViewFullCalendar?.setOnClickListener {
                ActivityUtil.startActivity(this, PlannerCalendarActivity.createIntent())
            }
        } else {
            tvViewFullCalendar?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // moduleIn here and moduleOut in onPause use the same name and hashCode, so each visible
        // period is reported as one pair.
        Edmodo.getTimeSpentManager().dispatchEvent(ModuleEvent.moduleIn("ClassCalendarDailyFragment", hashCode()))
    }

    override fun onPause() {
        super.onPause()
        Edmodo.getTimeSpentManager().dispatchEvent(ModuleEvent.moduleOut("ClassCalendarDailyFragment", hashCode()))
    }

    private fun setPageTitle(timelineItem: TimelineDailyItem?) {
        timelineItem?.let { item ->
            // set time title
            tvTimeRange?.text = DateUtil.getDateForClassCalendar(item.date)
            if (ABTestUtils.isPlannerMigration()) {
                // enter planner
                tvTimeRange?.setOnClickListener {
                    TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList().send(null)
                    // A group id is sent only when positive; otherwise null is passed.
                    val groupId = if (mGroupId > 0L) java.lang.Long.toString(mGroupId) else null
                    // A day with no date opens the planner at timestamp 0.
                    val timestamp = item.date?.time ?: 0L
                    ActivityUtil.startActivity(this, PlannerCalendarActivity.createIntent(groupId, 1, timestamp))
                }
            }
        }
    }

    /**
     * Uses the current time unless mCurrentDate is non-empty and parses. A parse that returns null
     * also falls back to now.
     */
    private fun initClassCalendarData(): List<TimelineDailyItem> {
        val currentDate = Date()
        if (!mCurrentDate.isNullOrEmpty()) {
            DateUtil.getDateFromUTCString(mCurrentDate)?.run {
                currentDate.time = this.time
            }
        }
        // two days on each side of the current date
        val timelineItemList = mutableListOf<TimelineDailyItem>()
        listOf(-2, -1, 0, 1, 2).forEach { relativeDay ->
            val date = DateUtil.addDays(currentDate, relativeDay)
            // isCurrentDay comes from Date equality, which compares millisecond times, against the
            // chosen start date.
            timelineItemList.add(TimelineDailyItem(date, date == currentDate,
                    null, mGroupId))
        }
        return timelineItemList
    }

    /**
     * Jumps to the first item flagged as the current day. Items generated later are always
     * unflagged, so only an initial item can match.
     */
    fun gotoCurrentDay() {
        for (index in 0 until adapter.count) {
            if (adapter.getData(index)?.isCurrentDay == true) {
                pagerWeekly?.setCurrentItem(index, true)
                break
            }
        }
    }

    /**
     * Offsets the given day by dailyIndex days, and a null date stays null. New items are never
     * marked as the current day.
     */
    private fun generateNewDailyItem(dailyItem: TimelineDailyItem, dailyIndex: Int): TimelineDailyItem {
        return TimelineDailyItem(dailyItem.date?.let { DateUtil.addDays(it, dailyIndex) },
                false, null, mGroupId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: SubscribeEvent.AssignmentOpr?) {
        val assignment = assignmentOpr?.assignment
        assignment?.run {
            if (assignmentOpr?.isAdd == true || assignmentOpr?.isUpdate == true || assignmentOpr?.isDelete == true) {
                adapter.resetDataByTimeRange(this.dueAt)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr?) {
        val event = eventOpr?.event
        event?.run {
            when {
                eventOpr?.isAdd == true || eventOpr?.isUpdate == true || eventOpr?.isDelete == true -> {
                    adapter.resetDataByTimeRange(this.startsAt)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr?) {
        val type = agendaOpr?.type
        val agenda = agendaOpr?.agenda
        if ((type == 0
                        || type == 2
                        || type == 1) && agenda != null) {
            adapter.resetDataByTimeRange(agenda.startAt, agenda.endAt) // new time range
            adapter.resetDataByTimeRange(agendaOpr?.oldStartAt, agendaOpr?.oldEndAt) // previous time range
        }
    }

    private class DailyDetailPagerAdapter(fm: FragmentManager, timelineItems: List<TimelineDailyItem>)
        : LazyDynamicFragmentStatePagerAdapter(fm) {
        /**
         * A mutable copy, so prepending and appending never touch the list passed in.
         */
        val mTimelineItems: MutableList<TimelineDailyItem> = timelineItems.toMutableList()

        override fun getItem(position: Int): Fragment {
            // getOrNull hands a null item to the page fragment for an out-of-range position
            // instead of throwing.
            return ClassCalendarFragment.newInstance(mTimelineItems.getOrNull(position))
        }

        override fun getCount(): Int {
            return mTimelineItems.size
        }

        fun getData(position: Int): TimelineDailyItem? {
            return mTimelineItems.getOrNull(position)
        }

        fun addData(dailyItem: TimelineDailyItem) {
            mTimelineItems.add(dailyItem)
        }

        /**
         * Besides adding the day at the front, this calls the base adapter's
         * insertEmptyHeaderFragment once per prepended day.
         */
        fun insertData(dailyItem: TimelineDailyItem) {
            mTimelineItems.add(0, dailyItem)
            insertEmptyHeaderFragment()
        }

        /**
         * Clears the saved state of every page on the same calendar day as date. A null date does
         * nothing.
         */
        fun resetDataByTimeRange(date: Date?) {
            date?.run {
                for (index in 0 until mTimelineItems.size) {
                    if (DateUtil.isSameDay(mTimelineItems[index].date, date)) {
                        resetFragmentSavedState(index)
                    }
                }
            }
        }

        /**
         * Both bounds are required; if either is null, no page is reset.
         */
        fun resetDataByTimeRange(startDate: Date?, endDate: Date?) {
            startDate?.let { startTime ->
                endDate?.let { endTime ->
                    for (index in 0 until mTimelineItems.size) {
                        val itemDate = mTimelineItems[index].date
                        if (DateUtil.isBetween(startTime, endTime, itemDate)
                                || DateUtil.isSameDay(itemDate, startTime)
                                || DateUtil.isSameDay(itemDate, endTime)) {
                            resetFragmentSavedState(index)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match those written by newInstance. With no arguments, the group id stays 0
        // and the start date stays null.
        arguments?.apply {
            mGroupId = this.getLong("group_id")
            mCurrentDate = this.getString("current_date")
        }
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so events are
        // still received while the view is paused.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ClassCalendarDailyFragment()

        @JvmStatic
        fun newInstance(groupId: Long, currentDate: String?) = ClassCalendarDailyFragment().applyArguments {
            putLong("group_id", groupId)
            putString("current_date", currentDate)
        }
    }
}
