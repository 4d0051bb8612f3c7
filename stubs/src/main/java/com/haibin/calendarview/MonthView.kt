/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): the month
 * grid. Subclasses draw one day cell at a time: the selection first, then the scheme mark, then the
 * day number. A subclass that returns false from onDrawSelected gets no scheme mark on the
 * selected day.
 */
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

abstract class MonthView(context: Context) : BaseView(context) {

    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean)

    internal override fun drawDay(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val schemeShown = if (isSelected) onDrawSelected(canvas, calendar, x, y, hasScheme) else true
        if (hasScheme && schemeShown) {
            onDrawScheme(canvas, calendar, x, y)
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected)
    }
}
