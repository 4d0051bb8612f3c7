/*
 * Keeps a month/week calendar view and a scrolling list of dated timeline items pointing at the
 * same day. A selection in the calendar scrolls the list, the list settling on a new first item
 * moves the calendar, and setToDate drives both. Each path ends in onDateChanged, which reports
 * month and day changes to the host at most once per distinct value. New list data from setData is
 * held as pending and applied only once the list is idle and at least 200 ms after the last jump
 * or refresh, keeping the visible item in place.
 */
package com.edmodo.app.page.todo.calendar

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.calendar.adapter.PlannerCalendarAdapter
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toUTCDate
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.util.Date
import kotlinx.coroutines.delay

/**
 * Contract the host screen uses to steer the synced calendar and list; setData may be called
 * repeatedly, and only the most recent list data is ever shown.
 */
interface PlannerCalendarViewModel {
    fun setToDate(year: Int, month: Int, day: Int)
    /**
     * With no argument this jumps to the current moment's UTC date.
     */
    fun setToDate(date: Date = Date())
    fun setHeaderDate(year: Int, month: Int, day: Int)
    fun getHeaderDate(): UTCDate
    fun setData(year: Int, month: Int, dataOfCalendar: Map<String, Calendar>, dataOfList: Map<Int, List<TimelineItem>>, dataOfTodoCount:Map<Int, Int>)

    fun isMonthView(): Boolean

    /**
     * Host callbacks, fired only when the year-month or the exact day actually differs from the
     * last one reported.
     */
    interface ViewModelListener : PlannerCalendarAdapter.PlannerCalendarItemListener {
        fun onDateChanged(year: Int, month: Int, day: Int)

        fun onMonthChanged(year: Int, month: Int)
    }

    companion object {
        /**
         * Tags telling onDateChanged which side started a change, so it moves only the other side.
         */
        private const val ACTION_FROM_CALENDAR = "from_calendar"
        private const val ACTION_FROM_LIST = "from_list"
        private const val ACTION_FROM_SET_TO_DATE = "from_set_to_date"

        /**
         * Identity sentinel meaning "no pending list data"; it is compared with ===, so an empty
         * map passed in from outside still counts as real data.
         */
        private val EMPTY_DATA_OF_LIST = mapOf<Int, List<TimelineItem>>()

        fun <T> create(
            fragment: T,
            calendarView: CalendarView,
            recyclerView: RecyclerView
        ): PlannerCalendarViewModel where T: ViewModelListener, T: LifecycleOwner {
            return ViewModel(fragment, calendarView, recyclerView)
        }
    }

    /**
     * Registers itself for every calendar and list-scroll callback at construction, so it must be
     * built after both views exist and lives as long as they do.
     */
    class ViewModel<T>(
        val fragment: T,
        val calendarView: CalendarView,
        val recyclerView: RecyclerView
    ) : RecyclerView.OnScrollListener(),
        PlannerCalendarViewModel,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnMonthOrWeekScrollChanged,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnYearViewChangeListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnViewChangeListener
            where T : ViewModelListener, T : LifecycleOwner {

        private val adapter = PlannerCalendarAdapter(fragment)

        // Guard against nested onDateChanged calls while the calendar or list is being moved.
        private var isDoingDateChanged = false
        private var isRecyclerViewInit = false
        // Last reported day and year-month as packed integers; starting at 0 makes the first real
        // date always get reported.
        private var checkDateChanged = 0
        private var checkMonthChanged = 0
        // Time of the last list jump or refresh; setData waits until 200 ms past this before
        // refreshing.
        private var lastUpdateTime = SystemClock.elapsedRealtime()
        // Pending list data, reset to the sentinel once applied.
        private var dataOfList = EMPTY_DATA_OF_LIST
        private var dataOfTodoCount = mapOf<Int, Int>()

        private var isMonthViewFlag = true
        override fun isMonthView(): Boolean {
            return isMonthViewFlag
        }
        fun setMonthView(isMonthView: Boolean) {
            isMonthViewFlag = isMonthView
        }

        init {
            calendarView.setOnYearChangeListener(this)
            calendarView.setOnCalendarSelectListener(this)
            calendarView.setOnMonthChangeListener(this)
            calendarView.setOnMonthOrWeekScrollChanged(this)
            calendarView.setOnCalendarLongClickListener(this, true)
            calendarView.setOnWeekChangeListener(this)
            calendarView.setOnYearViewChangeListener(this)
            calendarView.setOnCalendarInterceptListener(this)
            calendarView.setOnViewChangeListener(this)   // 月视图与周视图切换

            calendarView.setDefaultMonthViewSelectDay()

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(this)
            // Zero durations and no change animations, so swapping data and restoring the scroll
            // offset show no animated movement.
            closeDefaultAnimator(recyclerView)
        }

        //region interface

        override fun setToDate(date: Date) {
            val (year, month, day) = date.toUTCDate()
            setToDate(year, month, day)
        }

        override fun setToDate(year: Int, month: Int, day: Int) {
            // The first call hides the list and defers the work with post until the RecyclerView
            // has been laid out, so the scroll-to-position lands correctly; later calls run at
            // once.
            if(!isRecyclerViewInit){
                recyclerView.visibility = View.INVISIBLE
                recyclerView.post{
                    isRecyclerViewInit = true
                    recyclerView.visibility = View.VISIBLE
                    setListToDate(year, month, day)
                    setCalendarToDate(year, month, day)
                    onDateChanged(year, month, day, ACTION_FROM_SET_TO_DATE)
                }
            }else{
                setListToDate(year, month, day)
                setCalendarToDate(year, month, day)
                onDateChanged(year, month, day, ACTION_FROM_SET_TO_DATE)
            }
        }

        override fun setHeaderDate(year: Int, month: Int, day: Int) {
            adapter.setHeaderDate(year, month, day)
        }

        override fun getHeaderDate(): UTCDate {
            return adapter.getHeaderDate()
        }

        override fun setData(
            year: Int,
            month: Int,
            dataOfCalendar: Map<String, Calendar>,
            dataOfList: Map<Int, List<TimelineItem>>,
            dataOfTodoCount:Map<Int, Int>
        ) {
            // The calendar markers update right away; only the list refresh is deferred.
            LogUtil.i { "setData: $year-$month" }
            calendarView.setSchemeDate(dataOfCalendar)
            this@ViewModel.dataOfList = dataOfList
            this@ViewModel.dataOfTodoCount = dataOfTodoCount
            fragment.launchUI {
                // Waits out the rest of the 200 ms window, e.g. a jump 150 ms ago gives delay(50);
                // a zero or negative value does not wait.
                delay(lastUpdateTime + 200 - SystemClock.elapsedRealtime())
                // A newer setData replaced the pending data during the delay, so this older job
                // drops out and leaves the refresh to the newer one.
                if(dataOfList !== this@ViewModel.dataOfList)
                    return@launchUI
                // While the user scrolls, the refresh is skipped; onScrollStateChanged applies the
                // pending data when scrolling stops.
                if(recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    return@launchUI
                LogUtil.i { "update list view: $year-$month" }
                updateList()
            }
        }

        private fun updateList() {
            // Nothing pending, so repeated idle events do no work.
            if (dataOfList === EMPTY_DATA_OF_LIST) return
            lastUpdateTime = SystemClock.elapsedRealtime()

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Anchors on the first visible item's id and its pixel top so the same item can be
            // found again after the data changes.
            val currentItemId = adapter.getItemId(layoutManager.findFirstVisibleItemPosition())
            val currentItemOffset = layoutManager.getChildAt(0)?.top ?: 0
            adapter.setData(dataOfList, dataOfTodoCount)

            val newPosition = adapter.getPositionOfItemId(currentItemId)
            if(newPosition > 10000){
                layoutManager.scrollToPositionWithOffset(newPosition, currentItemOffset)
            }
            // Marks the data as consumed so the next idle scroll does not apply it twice.
            dataOfList = EMPTY_DATA_OF_LIST
        }

        //endregion

        //region OnYearChangeListener

        override fun onYearChange(year: Int) {
            LogUtil.d { "onYearChange:$year" }
        }

        //endregion

        //region OnCalendarSelectListener

        override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
            LogUtil.d { "onCalendarSelect:$calendar" }
            // A null calendar is ignored; otherwise the list follows the selected day.
            calendar?.let {
                onDateChanged(it.year, it.month, it.day, ACTION_FROM_CALENDAR)
            }
        }

        override fun onCalendarOutOfRange(calendar: Calendar?) {
            LogUtil.d { "onCalendarOutOfRange:$calendar" }
        }

        //endregion

        //region OnMonthChangeListener

        override fun onMonthChange(year: Int, month: Int) {
            LogUtil.d { "onMonthChange:$year-$month" }
        }

        //endregion

        //region OnMonthOrWeekScrollChanged

        /**
         * 切换周
         * @param orientation -1 切换到上一周, 1 切换到下一周
         */
        override fun onWeekScrollChanged(orientation: Int) {
            LogUtil.d { "onWeekScrollChanged:$orientation" }
            // Only the values 1 and -1 are tracked; anything else is only logged.
            when(orientation){
                1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndNext().send()
                -1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndPrevious().send()
            }
        }

        /**
         * 切换月
         * @param orientation -1 切换到上一月, 1 切换到下一月
         */
        override fun onMonthScrollChanged(orientation: Int) {
            LogUtil.d { "onMonthScrollChanged:$orientation" }
            when(orientation){
                1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndNext().send()
                -1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndPrevious().send()
            }
        }

        //endregion

        //region OnCalendarLongClickListener

        override fun onCalendarLongClickOutOfRange(calendar: Calendar?) {
            LogUtil.d { "onCalendarLongClickOutOfRange:$calendar" }
        }

        override fun onCalendarLongClick(calendar: Calendar?) {
            LogUtil.d { "onCalendarLongClick:$calendar" }
        }

        //endregion

        //region OnWeekChangeListener

        override fun onWeekChange(weekCalendars: MutableList<Calendar>) {
            LogUtil.d { "onWeekChange:$weekCalendars" }
        }

        //endregion

        //region OnYearViewChangeListener

        override fun onYearViewChange(isClose: Boolean) {
            LogUtil.d { "onYearViewChange:$isClose" }
        }

        //endregion

        //region OnCalendarInterceptListener

        override fun onCalendarIntercept(calendar: Calendar?): Boolean {
            // Returning false intercepts no day, so every date stays selectable.
            return false
        }

        override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
            LogUtil.d { "onCalendarInterceptClick:$calendar" }
        }

        //endregion

        //region OnViewChangeListener

        override fun onViewChange(isMonthView: Boolean) {
            LogUtil.d { "onViewChange:$isMonthView" }
            // Recorded so isMonthView reflects the calendar's current mode before the view change
            // is tracked.
            setMonthView(isMonthView)
            if(isMonthView){
                TrackPlannerCalendar.DisplayPlannerMonthView().send()
            }else{
                TrackPlannerCalendar.DisplayPlannerWeekView().send()
            }
        }

        //endregion

        //region OnScrollListener

        /**
         * 正号向下
         * 负号向上
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only a stopped scroll counts: pending data is applied first, then the first visible
            // item's date becomes the current day.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateList()
                val position =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The second value of that item is expected to be a UTCDate; the cast fails for
                // any other item type.
                val (year, month, day) = adapter.getItem(position).second as UTCDate
                onDateChanged(year, month, day, ACTION_FROM_LIST)
            }
        }

        //endregion

        //region private

        private fun setCalendarToDate(year: Int, month: Int, day: Int) {
            // Skips the scroll when the calendar already has that day selected, avoiding a
            // needless selection callback.
            calendarView.selectedCalendar?.run {
                if (this.year == year && this.month == month && this.day == day) return
            }
            calendarView.scrollToCalendar(year, month, day, true, false)
        }

        private fun setListToDate(year: Int, month: Int, day: Int) {

            val position = adapter.getFirstPosition(year, month, day)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Jumps only if the first visible row differs, putting the day's first item at the top
            // with no offset and stopping any fling that would carry the list away.
            if (layoutManager.findFirstVisibleItemPosition() != position) {
                recyclerView.stopScroll()
                layoutManager.scrollToPositionWithOffset(position, 0)
                // Resets the refresh window so data arriving just after a jump does not move the
                // list for another 200 ms.
                lastUpdateTime = SystemClock.elapsedRealtime()
            }
        }

        private fun onDateChanged(year: Int, month: Int, day: Int, action: String) {
            // Re-entry is dropped, so a calendar selection fired while the list or calendar is
            // being moved does not start another round.
            if (isDoingDateChanged) return

            isDoingDateChanged = true
            LogUtil.i { "onDateChanged: $year-$month-$day $action" }
            // A change from setToDate moves neither side here, since the caller has already moved
            // both.
            when (action) {
                ACTION_FROM_CALENDAR -> {
                    setListToDate(year, month, day)
                }
                ACTION_FROM_LIST -> {
                    setCalendarToDate(year, month, day)
                }
            }

            // Packs year and month into one number, e.g. month 7 becomes year*100+7, so one
            // comparison detects a month change.
            val newCheckMonthChanged = year * 100 + month
            if (checkMonthChanged != newCheckMonthChanged) {
                fragment.onMonthChanged(year, month)
                checkMonthChanged = newCheckMonthChanged
            }

            // Same idea for the day: month 3, day 14 gives year*10000+314, unique for every valid
            // date.
            val newCheckDateChanged = year * 10000 + month * 100 + day
            if (checkDateChanged != newCheckDateChanged) {
                fragment.onDateChanged(year, month, day)
                checkDateChanged = newCheckDateChanged
            }
            // Cleared only after the host callbacks return, so calls the host makes back into
            // onDateChanged during them are ignored too.
            isDoingDateChanged = false
        }

        /**
         * 关闭默认动画
         */
        private fun closeDefaultAnimator(recyclerView: RecyclerView){
            // Each setter does nothing if the list has no item animator.
            recyclerView.itemAnimator?.addDuration = 0
            recyclerView.itemAnimator?.changeDuration = 0
            recyclerView.itemAnimator?.moveDuration = 0
            recyclerView.itemAnimator?.removeDuration = 0
            ((recyclerView.itemAnimator as? SimpleItemAnimator))?.supportsChangeAnimations = false
        }

        //endregion
    }
}
