/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): the single
 * row of one week. Subclasses draw one day cell at a time, given only its x offset: the selection
 * first, then the scheme mark, then the day number.
 */
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

abstract class WeekView(context: Context) : BaseView(context) {

    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean)

    internal override fun drawDay(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val schemeShown = if (isSelected) onDrawSelected(canvas, calendar, x, hasScheme) else true
        if (hasScheme && schemeShown) {
            onDrawScheme(canvas, calendar, x)
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected)
    }
}
