/*
 * Date and Calendar helpers: fresh UTC and local calendars, 1-based calendar fields, the start and
 * end of a local day, the text forms sent to the server (a plain local date, a local date-time with
 * its offset, a UTC date-time) and the device's offset from UTC in hours.
 */
package com.edmodo.library.core.kotlin

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val DATE_PATTERN = "yyyy-MM-dd"
private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"
private const val UTC_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

/**
 * A new calendar on each read, set to now in UTC, so callers may change it freely.
 */
val utcCalendar: Calendar
    get() = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

/**
 * A new calendar on each read, set to now in the device's time zone.
 */
val localCalendar: Calendar
    get() = Calendar.getInstance()

var Calendar.year: Int
    get() = get(Calendar.YEAR)
    set(value) = set(Calendar.YEAR, value)

/**
 * 1 for January to 12 for December (Calendar.MONTH counts from 0).
 */
var Calendar.monthOfYear: Int
    get() = get(Calendar.MONTH) + 1
    set(value) = set(Calendar.MONTH, value - 1)

var Calendar.dayOfMonth: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) = set(Calendar.DAY_OF_MONTH, value)

val Calendar.dayOfWeek: Int
    get() = get(Calendar.DAY_OF_WEEK)

/**
 * The local calendar day of this instant, e.g. 2024-03-05 23:30 local gives UTCDate(2024, 3, 5)
 * whatever the UTC day is.
 */
fun Date.toUTCDate(): UTCDate {
    val calendar = localCalendar
    calendar.time = this
    return UTCDate(calendar.year, calendar.monthOfYear, calendar.dayOfMonth)
}

/**
 * 00:00:00.000 of this instant's local day.
 */
fun Date.startOfDay(): Date {
    val calendar = localCalendar
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * 23:59:59.999 of this instant's local day.
 */
fun Date.endOfDay(): Date {
    val calendar = localCalendar
    calendar.time = this
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    calendar[Calendar.MILLISECOND] = 999
    return calendar.time
}

/**
 * The local day, e.g. "2024-03-05".
 */
fun Date.toDateString(): String = SimpleDateFormat(DATE_PATTERN, Locale.US).format(this)

/**
 * Local time with its offset, e.g. "2024-03-05T23:30:00-08:00".
 */
fun Date.toDateTimeString(): String = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).format(this)

/**
 * The same instant in UTC, e.g. "2024-03-06T07:30:00Z".
 */
fun Date.toUTCDateTimeString(): String =
    SimpleDateFormat(UTC_DATE_TIME_PATTERN, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(this)

/**
 * Reads a local day in the toDateString form; null for null or unreadable text.
 */
fun String?.toDate(): Date? {
    if (this == null) return null
    return try {
        SimpleDateFormat(DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Hours between local time and UTC now, daylight saving included, e.g. -7.0 or 5.5.
 */
fun getTimeZoneOffset(): Float = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f

@get:JvmName("timeZoneOffsetValue")
val timeZoneOffset: Float
    get() = getTimeZoneOffset()
