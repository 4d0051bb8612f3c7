/*
 * Stand-in for the calendar view library (com.haibin.calendarview, not served here): one day of the
 * calendar (month 1-12) with its optional scheme mark. toString() is the day's key in
 * CalendarView.setSchemeDate maps, e.g. "20240305".
 */
package com.haibin.calendarview

import java.util.Calendar as JavaCalendar

class Calendar {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    /**
     * Text of the mark the day carries; null or empty means the day has no mark.
     */
    var scheme: String? = null
    var schemeColor: Int = 0

    val isCurrentDay: Boolean
        get() {
            val now = JavaCalendar.getInstance()
            return year == now.get(JavaCalendar.YEAR) && month == now.get(JavaCalendar.MONTH) + 1 &&
                day == now.get(JavaCalendar.DAY_OF_MONTH)
        }

    val isWeekend: Boolean
        get() = dayOfWeek == JavaCalendar.SATURDAY || dayOfWeek == JavaCalendar.SUNDAY

    /**
     * java.util.Calendar's day of the week: 1 Sunday to 7 Saturday.
     */
    internal val dayOfWeek: Int
        get() = toJavaCalendar().get(JavaCalendar.DAY_OF_WEEK)

    internal fun hasScheme(): Boolean = !scheme.isNullOrEmpty()

    internal fun toJavaCalendar(): JavaCalendar = JavaCalendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }

    internal fun isSameDay(other: Calendar?): Boolean =
        other != null && other.year == year && other.month == month && other.day == day

    override fun equals(other: Any?): Boolean = other is Calendar && isSameDay(other)

    override fun hashCode(): Int = (year * 100 + month) * 100 + day

    override fun toString(): String =
        year.toString() + (if (month < 10) "0$month" else "$month") + (if (day < 10) "0$day" else "$day")

    internal companion object {
        fun of(javaCalendar: JavaCalendar): Calendar = of(
            javaCalendar.get(JavaCalendar.YEAR),
            javaCalendar.get(JavaCalendar.MONTH) + 1,
            javaCalendar.get(JavaCalendar.DAY_OF_MONTH)
        )

        fun of(year: Int, month: Int, day: Int): Calendar = Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }

        fun today(): Calendar = of(JavaCalendar.getInstance())
    }
}
