/*
 * Holds a calendar date as year, month and day, and converts it to and from a count of days since
 * the epoch and to Date values at the start or end of that day. Each conversion writes the fields
 * into the calendar from utcCalendar or localCalendar, then reads back the time or fields.
 * dayOfZero and dayOfWeek are computed once per instance.
 */
package com.edmodo.library.core.kotlin

import java.util.Calendar
import java.util.Date

data class UTCDate(
    val year: Int,
    val month: Int,
    val day: Int = 1
) {
    companion object {
        const val UNIT_DAY = "day"
        const val UNIT_MONTH = "month"
        const val UNIT_YEAR = "year"

        fun now(): UTCDate {
            return Date().toUTCDate()
        }

        /**
         * The day count is multiplied by 86400000 to get epoch milliseconds, for example 2 becomes
         * 172800000, and the date fields are then read back from the calendar.
         */
        fun fromDaySinceZero(days: Int): UTCDate {
            val calendar = utcCalendar
            // 86400000 ms per day
            calendar.timeInMillis = days * 86400000L
            return UTCDate(
                year = calendar.year,
                month = calendar.monthOfYear,
                day = calendar.dayOfMonth
            )
        }
    }

    data class TimeUnit(val unit: String, val times: Int = 1)

    /**
     * Inverse of fromDaySinceZero: it sets this date's fields and divides the resulting
     * milliseconds by 86400000, truncating to a whole day count.
     */
    val dayOfZero by lazy {
        val calendar = utcCalendar
        /**
         * Starting from time zero means only year, month and day differ from the epoch instant, so
         * no leftover time of day enters the result.
         */
        calendar.timeInMillis = 0
        calendar.year = year
        calendar.monthOfYear = month
        calendar.dayOfMonth = day
        (calendar.timeInMillis / 86400000L).toInt()
    }

    val dayOfWeek by lazy {
        val calendar = utcCalendar
        calendar.timeInMillis = 0
        calendar.year = year
        calendar.monthOfYear = month
        calendar.dayOfMonth = day
        calendar.dayOfWeek
    }

    fun date(): Date {
        val calendar = utcCalendar
        calendar.year = year
        calendar.monthOfYear = month
        calendar.dayOfMonth = day
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Returns 23:59:59 of this date in localCalendar's time zone; MILLISECOND is not reset here,
     * unlike in toLocalDate.
     */
    fun lastLocalTimeOfTheDay(): Date {
        val localCalendar = localCalendar
        localCalendar.year = year
        localCalendar.monthOfYear = month
        localCalendar.dayOfMonth = day
        localCalendar[Calendar.HOUR_OF_DAY] = 23
        localCalendar[Calendar.MINUTE] = 59
        localCalendar[Calendar.SECOND] = 59
        return localCalendar.time
    }

    /**
     * Same date at midnight in localCalendar's zone, whereas date() uses utcCalendar.
     */
    fun toLocalDate(): Date {
        val localCalendar = localCalendar
        localCalendar.year = year
        localCalendar.monthOfYear = month
        localCalendar.dayOfMonth = day
        localCalendar[Calendar.HOUR_OF_DAY] = 0
        localCalendar[Calendar.MINUTE] = 0
        localCalendar[Calendar.SECOND] = 0
        localCalendar[Calendar.MILLISECOND] = 0
        return localCalendar.time
    }
}
