/*
 * Provides the calendar's weekday header. It inflates its own row of day labels, marks the label
 * in the selected date's column, and relabels every column when the first day of the week changes.
 * Selection depends on mPreSelectedIndex, so that only the previously marked label is cleared.
 */
package com.edmodo.app.page.todo.calendar.custom

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.WeekBar

class CustomWeekBar(context: Context) : WeekBar(context) {
  // record previous selected position
  private var mPreSelectedIndex = 0

  init {
    LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true)
    setPadding(0, resources.getDimensionPixelSize(R.dimen.guide_spacing_18), 0, 0)
    setBackgroundColor(Color.WHITE)
  }

  override fun onDateSelected(calendar: Calendar, weekStart: Int, isClick: Boolean) {
    // remove previous selected, and select the new day
    getChildAt(mPreSelectedIndex).run { isSelected = false }
    // The library's column index for the date and week start decides which label is marked, and
    // that index is remembered for the next change.
    getViewIndexByCalendar(calendar, weekStart).run {
      getChildAt(this).isSelected = true
      mPreSelectedIndex = this
    }
  }

  override fun onWeekStartChange(weekStart: Int) {
    for (i in 0 until childCount) {
      // Every child of the inflated layout must be a TextView, or this cast throws.
      val tv: TextView = getChildAt(i) as TextView
      tv.text = getWeekString(i, weekStart)
    }
  }

  private fun getWeekString(index: Int, weekStart: Int): String {
    val englishWeek = context.resources.getStringArray(R.array.english_week_string_array)
    // The array is read in Sunday-first order, so other week starts rotate the index. With a
    // Monday start, column 0 reads entry 1 and column 6 wraps to entry 0. With any other start,
    // column 0 reads entry 6 and column 3 reads entry 2.
    return when (weekStart) {
      CalendarView.WEEK_START_WITH_SUN -> englishWeek[index]
      CalendarView.WEEK_START_WITH_MON -> englishWeek[if (index == 6) 0 else index + 1]
      else -> {
        when (index) {
          0 -> englishWeek[6]
          else -> englishWeek[index - 1]
        }
      }
    }
  }
}
