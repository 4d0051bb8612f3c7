/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): the vertical
 * container of a CalendarView and the content below it. setDefaultStatus picks whether the
 * calendar shows its whole month (STATUS_EXPAND) or only the selected day's week (STATUS_SHRINK).
 */
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setDefaultStatus(status: Int) {
        findCalendarView(this)?.showMonthView(status == STATUS_EXPAND)
    }

    private fun findCalendarView(view: View): CalendarView? {
        if (view is CalendarView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findCalendarView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private companion object {
        const val STATUS_EXPAND = 0
        const val STATUS_SHRINK = 1
    }
}
