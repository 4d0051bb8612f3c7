/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): a week bar
 * over either the grid of one month or the row of one week, with one selected day. The day-cell
 * and week-bar classes come from the layout (app:month_view, app:week_view, app:week_bar_view:
 * class names with a (Context) constructor). Tapping a day selects it; a sideways swipe shows the
 * next or previous month (week) and selects a day in it; a swipe up or down folds the month into
 * the selected day's week or unfolds it; CalendarLayout picks the starting form. Without
 * app:week_bar_view the week bar stays empty. Each change is
 * reported to the listeners set here. Weeks start on Sunday.
 */
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import java.util.Calendar as JavaCalendar

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        const val WEEK_START_WITH_SUN = 1
        const val WEEK_START_WITH_MON = 2
        const val WEEK_START_WITH_SAT = 7
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)

        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    /**
     * Told which way the user swiped: 1 to the next month (week), -1 to the previous one.
     */
    interface OnMonthOrWeekScrollChanged {
        fun onWeekScrollChanged(orientation: Int)

        fun onMonthScrollChanged(orientation: Int)
    }

    interface OnCalendarLongClickListener {
        fun onCalendarLongClickOutOfRange(calendar: Calendar?)

        fun onCalendarLongClick(calendar: Calendar?)
    }

    interface OnWeekChangeListener {
        fun onWeekChange(weekCalendars: MutableList<Calendar>)
    }

    /**
     * The stand-in has no year view, so this is never called.
     */
    interface OnYearViewChangeListener {
        fun onYearViewChange(isClose: Boolean)
    }

    /**
     * A day the listener intercepts cannot be selected; a tap on it goes to onCalendarInterceptClick.
     */
    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar?): Boolean

        fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean)
    }

    interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    private var yearChangeListener: OnYearChangeListener? = null
    private var calendarSelectListener: OnCalendarSelectListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private var monthOrWeekScrollChanged: OnMonthOrWeekScrollChanged? = null
    private var longClickListener: OnCalendarLongClickListener? = null
    private var preventLongPressedSelected = true
    private var weekChangeListener: OnWeekChangeListener? = null
    private var yearViewChangeListener: OnYearViewChangeListener? = null
    private var interceptListener: OnCalendarInterceptListener? = null
    private var viewChangeListener: OnViewChangeListener? = null

    private val weekStart = WEEK_START_WITH_SUN
    private val weekBar: WeekBar
    private val monthView: MonthView
    private val weekView: WeekView
    private var schemes: Map<String, Calendar> = emptyMap()

    /**
     * The day shown: its month in the month grid, its week in the week row.
     */
    private var shown: Calendar = Calendar.today()

    var selectedCalendar: Calendar? = null
        private set

    private var isMonthView = true

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        val monthViewClass = a.getString(R.styleable.CalendarView_month_view)
        val weekViewClass = a.getString(R.styleable.CalendarView_week_view)
        val weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view)
        a.recycle()
        weekBar = weekBarClass?.let { create<WeekBar>(it) } ?: WeekBar(context)
        monthView = create(monthViewClass ?: error("CalendarView needs app:month_view"))
        weekView = create(weekViewClass ?: error("CalendarView needs app:week_view"))
        for (view in listOf<BaseView>(monthView, weekView)) {
            view.host = this
        }
        addView(weekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(monthView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(weekView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        weekBar.weekStartChanged(weekStart)
        showDays()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> create(className: String): T =
        Class.forName(className).getConstructor(Context::class.java).newInstance(context) as T

    fun setOnYearChangeListener(listener: OnYearChangeListener?) {
        yearChangeListener = listener
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        calendarSelectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    fun setOnMonthOrWeekScrollChanged(listener: OnMonthOrWeekScrollChanged?) {
        monthOrWeekScrollChanged = listener
    }

    /**
     * preventLongPressedSelected: a long press only reports the day and does not select it.
     */
    fun setOnCalendarLongClickListener(listener: OnCalendarLongClickListener?, preventLongPressedSelected: Boolean) {
        longClickListener = listener
        this.preventLongPressedSelected = preventLongPressedSelected
    }

    fun setOnWeekChangeListener(listener: OnWeekChangeListener?) {
        weekChangeListener = listener
    }

    fun setOnYearViewChangeListener(listener: OnYearViewChangeListener?) {
        yearViewChangeListener = listener
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener?) {
        interceptListener = listener
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener?) {
        viewChangeListener = listener
    }

    /**
     * Selects today, without telling the listeners.
     */
    fun setDefaultMonthViewSelectDay() {
        val today = Calendar.today()
        selectedCalendar = today
        shown = today
        weekBar.dateSelected(today, weekStart, false)
        showDays()
    }

    /**
     * Marks the days whose key (Calendar.toString()) is in the map with that entry's scheme.
     */
    fun setSchemeDate(schemeDates: Map<String, Calendar>?) {
        schemes = schemeDates.orEmpty()
        showDays()
    }

    /**
     * Shows and selects the day; invokeListener reports the selection to the select listener.
     */
    fun scrollToCalendar(year: Int, month: Int, day: Int, smoothScroll: Boolean, invokeListener: Boolean) {
        val target = Calendar.of(year, month, day)
        if (interceptListener?.onCalendarIntercept(target) == true) {
            interceptListener?.onCalendarInterceptClick(target, false)
            return
        }
        moveTo(target)
        if (invokeListener) {
            calendarSelectListener?.onCalendarSelect(target, false)
        }
    }

    /**
     * Month grid (true) or the week row of the selected day (false).
     */
    internal fun showMonthView(monthView: Boolean) {
        if (isMonthView == monthView) return
        isMonthView = monthView
        showDays()
        viewChangeListener?.onViewChange(monthView)
    }

    internal fun onDayClick(calendar: Calendar) {
        if (interceptListener?.onCalendarIntercept(calendar) == true) {
            interceptListener?.onCalendarInterceptClick(calendar, true)
            return
        }
        select(calendar)
        calendarSelectListener?.onCalendarSelect(calendar, true)
    }

    internal fun onDayLongClick(calendar: Calendar) {
        longClickListener?.onCalendarLongClick(calendar)
        if (!preventLongPressedSelected && interceptListener?.onCalendarIntercept(calendar) != true) {
            select(calendar)
            calendarSelectListener?.onCalendarSelect(calendar, false)
        }
    }

    /**
     * Next (1) or previous (-1) month or week. In a new month today is selected when it lies in
     * it, else its first day; in a new week the same weekday is selected.
     */
    internal fun onSwipe(direction: Int) {
        val next = shown.toJavaCalendar()
        val target: Calendar
        if (isMonthView) {
            next.set(JavaCalendar.DAY_OF_MONTH, 1)
            next.add(JavaCalendar.MONTH, direction)
            val today = Calendar.today()
            target = if (today.year == next.get(JavaCalendar.YEAR) && today.month == next.get(JavaCalendar.MONTH) + 1) {
                today
            } else {
                Calendar.of(next)
            }
            monthOrWeekScrollChanged?.onMonthScrollChanged(direction)
        } else {
            val base = selectedCalendar?.toJavaCalendar() ?: next
            base.add(JavaCalendar.DAY_OF_MONTH, 7 * direction)
            target = Calendar.of(base)
            monthOrWeekScrollChanged?.onWeekScrollChanged(direction)
        }
        moveTo(target)
        calendarSelectListener?.onCalendarSelect(target, false)
    }

    internal fun onVerticalSwipe(up: Boolean) {
        showMonthView(!up)
    }

    private fun select(calendar: Calendar) {
        selectedCalendar = calendar
        weekBar.dateSelected(calendar, weekStart, true)
        if (!isMonthView) moveTo(calendar) else showDays()
    }

    private fun moveTo(target: Calendar) {
        val old = shown
        val oldWeek = weekOf(old)
        shown = target
        selectedCalendar = target
        weekBar.dateSelected(target, weekStart, false)
        showDays()
        if (old.year != target.year) {
            yearChangeListener?.onYearChange(target.year)
        }
        if (old.year != target.year || old.month != target.month) {
            monthChangeListener?.onMonthChange(target.year, target.month)
        }
        val newWeek = weekOf(target)
        if (newWeek.first() != oldWeek.first()) {
            weekChangeListener?.onWeekChange(newWeek)
        }
    }

    /**
     * The seven days of the week the day lies in.
     */
    private fun weekOf(day: Calendar): MutableList<Calendar> {
        val start = day.toJavaCalendar()
        start.add(JavaCalendar.DAY_OF_MONTH, -((day.dayOfWeek - weekStart + 7) % 7))
        return MutableList(7) {
            Calendar.of(start).also { start.add(JavaCalendar.DAY_OF_MONTH, 1) }
        }
    }

    /**
     * The month grid: empty cells up to the first day's column, then every day of the month.
     */
    private fun monthOf(day: Calendar): List<Calendar?> {
        val first = Calendar.of(day.year, day.month, 1)
        val length = first.toJavaCalendar().getActualMaximum(JavaCalendar.DAY_OF_MONTH)
        val leading = (first.dayOfWeek - weekStart + 7) % 7
        return List(leading) { null } + List(length) { Calendar.of(day.year, day.month, it + 1) }
    }

    private fun showDays() {
        for (view in listOf<BaseView>(monthView, weekView)) {
            view.selected = selectedCalendar
            view.schemes = schemes
        }
        monthView.days = monthOf(shown)
        weekView.days = weekOf(shown)
        monthView.visibility = if (isMonthView) VISIBLE else GONE
        weekView.visibility = if (isMonthView) GONE else VISIBLE
    }
}
