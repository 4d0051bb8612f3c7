/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): the row of
 * weekday labels above the days. Subclasses fill it with one child a column and are told when the
 * selected day or the first day of the week changes.
 */
package com.haibin.calendarview

import android.content.Context
import android.widget.LinearLayout

open class WeekBar(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
    }

    protected open fun onDateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) {
    }

    protected open fun onWeekStartChange(weekStart: Int) {
    }

    /**
     * The column of the calendar's weekday when weeks start on weekStart (CalendarView.WEEK_START_*).
     */
    protected fun getViewIndexByCalendar(calendar: Calendar, weekStart: Int): Int =
        (calendar.dayOfWeek - weekStart + 7) % 7

    internal fun dateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) =
        onDateSelected(calendar, weekStart, isClick)

    internal fun weekStartChanged(weekStart: Int) = onWeekStartChange(weekStart)
}
