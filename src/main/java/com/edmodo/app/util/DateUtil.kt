/*
 * Date arithmetic, day boundaries and the text forms dates take in the app. All calendar work is
 * done in the device's time zone, except the UTC strings exchanged with the server. Weeks run from
 * Sunday (day 1) to Saturday (day 7). Null dates give null, false, 0 or "" as each caller expects,
 * never an exception.
 */
package com.edmodo.app.util

import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtil {

    /**
     * The form of the date-time strings sent to the server: UTC with a literal Z.
     */
    private const val UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Server date-time strings that are read back: with or without milliseconds, with a Z or an
     * offset such as +08:00.
     */
    private val UTC_READ_PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mmXXX"
    )

    private fun format(pattern: String, date: Date, locale: Locale = Locale.getDefault()): String =
        SimpleDateFormat(pattern, locale).format(date)

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    //----------------------------------------------------- arithmetic -----------------------------------------------------

    private fun add(date: Date, field: Int, amount: Int): Date =
        calendarOf(date).apply { add(field, amount) }.time

    /**
     * Calendar days, so a daylight saving change keeps the time of day.
     */
    @JvmStatic
    fun addDays(date: Date, days: Int): Date = add(date, Calendar.DAY_OF_MONTH, days)

    @JvmStatic
    @JvmName("addDaysOrNull")
    fun addDays(date: Date?, days: Int): Date? = date?.let { addDays(it, days) }

    @JvmStatic
    fun addMonths(date: Date, months: Int): Date = add(date, Calendar.MONTH, months)

    @JvmStatic
    @JvmName("addMonthsOrNull")
    fun addMonths(date: Date?, months: Int): Date? = date?.let { addMonths(it, months) }

    @JvmStatic
    fun addYears(date: Date, years: Int): Date = add(date, Calendar.YEAR, years)

    @JvmStatic
    @JvmName("addYearsOrNull")
    fun addYears(date: Date?, years: Int): Date? = date?.let { addYears(it, years) }

    /**
     * Replaces the day and keeps the time of day; month counts from 0 as in the date pickers.
     */
    @JvmStatic
    fun setDate(date: Date?, year: Int, month: Int, dayOfMonth: Int): Date =
        calendarOf(date ?: Date()).apply { set(year, month, dayOfMonth) }.time

    /**
     * Replaces the time of day (seconds and milliseconds become 0) and keeps the day.
     */
    @JvmStatic
    fun setTime(date: Date?, hourOfDay: Int, minute: Int): Date =
        calendarOf(date ?: Date()).apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

    /**
     * Whole calendar days from [from] to [to]: today to tomorrow evening is 1, to yesterday -1.
     */
    @JvmStatic
    fun daysBetween(from: Date?, to: Date?): Int {
        if (from == null || to == null) {
            return 0
        }
        // Noon of each day keeps a 23- or 25-hour day from rounding to the wrong count.
        val fromNoon = setTime(from, 12, 0).time
        val toNoon = setTime(to, 12, 0).time
        return Math.round((toNoon - fromNoon) / DateUtils.DAY_IN_MILLIS.toDouble()).toInt()
    }

    /**
     * Whole minutes from [from] to [to], e.g. a reminder 15 minutes before the start gives 15.
     */
    @JvmStatic
    fun minutesBetween(from: Date?, to: Date?): Int {
        if (from == null || to == null) {
            return 0
        }
        return TimeUnit.MILLISECONDS.toMinutes(to.time - from.time).toInt()
    }

    //----------------------------------------------------- day and week boundaries -----------------------------------------------------

    /**
     * 00:00:00.000 of the date's day.
     */
    @JvmStatic
    fun getMinOfDay(date: Date?): Date = calendarOf(date ?: Date()).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * 23:59:59.999 of the date's day.
     */
    @JvmStatic
    fun getMaxOfDay(date: Date?): Date = calendarOf(date ?: Date()).apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.time

    /**
     * The start of today.
     */
    @get:JvmName("beginOfDayValue")
    val beginOfDay: Date
        get() = getMinOfDay(Date())

    @JvmStatic
    fun getBeginOfDay(): Date = beginOfDay

    /**
     * The end of this week's Saturday.
     */
    @get:JvmName("currentWeekEndDateValue")
    val currentWeekEndDate: Date
        get() {
            val calendar = calendarOf(Date())
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK))
            return getMaxOfDay(calendar.time)
        }

    @JvmStatic
    fun getCurrentWeekEndDate(): Date = currentWeekEndDate

    /**
     * The start of the most recent Saturday before today, as a server UTC string.
     */
    @JvmStatic
    fun getLastSaturdayUTCFormattedString(): String {
        val calendar = calendarOf(beginOfDay)
        val daysBack = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SATURDAY + 7) % 7
        calendar.add(Calendar.DAY_OF_MONTH, -(if (daysBack == 0) 7 else daysBack))
        return getUTCFormattedStringWithZone(calendar.time)
    }

    /**
     * 1 for Sunday to 7 for Saturday.
     */
    @JvmStatic
    fun getWeekDayOfDate(date: Date): Int = calendarOf(date).get(Calendar.DAY_OF_WEEK)

    @JvmStatic
    fun getCurrentWeekDay(): Int = getWeekDayOfDate(Date())

    @get:JvmName("currentHourValue")
    val currentHour: Int
        get() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    @get:JvmName("currentYearValue")
    val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * The first day of next month at 00:00, in milliseconds.
     */
    @get:JvmName("firstOfNextMonthValue")
    val firstOfNextMonth: Long
        get() = calendarOf(beginOfDay).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, 1)
        }.timeInMillis

    //----------------------------------------------------- comparisons -----------------------------------------------------

    @JvmStatic
    fun isSameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) {
            return false
        }
        val a = calendarOf(first)
        val b = calendarOf(second)
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * True when [date] lies in [start]..[end], both ends included.
     */
    @JvmStatic
    fun isBetween(start: Date?, end: Date?, date: Date?): Boolean {
        if (start == null || end == null || date == null) {
            return false
        }
        return !date.before(start) && !date.after(end)
    }

    /**
     * True for a date already past, e.g. a due date that makes an item late.
     */
    @JvmStatic
    fun isBeforeCurrentDate(date: Date?): Boolean = date != null && date.before(Date())

    @JvmStatic
    fun isAfterCurrentDate(date: Date?): Boolean = date != null && date.after(Date())

    //----------------------------------------------------- server strings -----------------------------------------------------

    /**
     * e.g. "2024-03-06T07:30:00.000Z"; null for null.
     */
    @JvmStatic
    fun getUTCFormattedStringWithZone(date: Date?): String? {
        if (date == null) {
            return null
        }
        return SimpleDateFormat(UTC_PATTERN, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)
    }

    @JvmStatic
    @JvmName("getUTCFormattedStringWithZoneOf")
    fun getUTCFormattedStringWithZone(date: Date): String = getUTCFormattedStringWithZone(date as Date?)!!

    /**
     * Reads a server date-time string; null for null or unreadable text.
     */
    @JvmStatic
    fun getDateFromUTCString(text: String?): Date? {
        if (text.isNullOrEmpty()) {
            return null
        }
        for (pattern in UTC_READ_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    @JvmStatic
    fun getDateFromString(text: String?, format: DateFormat): Date? {
        if (text.isNullOrEmpty()) {
            return null
        }
        return try {
            format.parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * The day as the server stores birthdays and install dates, e.g. "2024-03-05".
     */
    @JvmStatic
    fun getDueDateString(date: Date?): String? = date?.let { format("yyyy-MM-dd", it, Locale.US) }

    @JvmStatic
    fun getTimeInSeconds(date: Date): Long = TimeUnit.MILLISECONDS.toSeconds(date.time)

    @JvmStatic
    fun toMilliseconds(seconds: Long): Long = TimeUnit.SECONDS.toMillis(seconds)

    @JvmStatic
    fun getFileTimestamp(): String = getFileNameTimestampFromDate(Date())

    @JvmStatic
    fun getFileNameTimestampFromDate(date: Date): String = format("yyyyMMdd_HHmmss", date, Locale.US)

    /**
     * The hour of day, 00 to 23.
     */
    @JvmStatic
    fun getHourString(date: Date): String = format("HH", date, Locale.US)

    //----------------------------------------------------- display strings -----------------------------------------------------

    @JvmStatic
    fun getDateByFormat(date: Date?, pattern: String): String = date?.let { format(pattern, it) } ?: ""

    /**
     * Millisecond time as a medium date, e.g. "Mar 5, 2024".
     */
    @JvmStatic
    fun formatDate(time: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(time))

    /**
     * The time of day, e.g. "3:30 PM".
     */
    @JvmStatic
    fun getAmPm(date: Date?): String = getDateByFormat(date, "h:mm a")

    @JvmStatic
    fun getHourForPlanner(date: Date?): String = getDateByFormat(date, "h:mm a")

    /**
     * e.g. "Tue, Mar 5".
     */
    @JvmStatic
    fun getDateForPlanner(date: Date?): String = getDateByFormat(date, "EEE, MMM d")

    /**
     * e.g. "Tue, Mar 5, 3:30 PM".
     */
    @JvmStatic
    fun getDateForPlannerEvent(date: Date?): String = getDateByFormat(date, "EEE, MMM d, h:mm a")

    @JvmStatic
    fun getDateTimeForPlanner(date: Date?): String = getDateByFormat(date, "EEE, MMM d, h:mm a")

    /**
     * e.g. "Tuesday, March 5".
     */
    @JvmStatic
    fun getDateForClassCalendar(date: Date?): String = getDateByFormat(date, "EEEE, MMMM d")

    @JvmStatic
    fun getDateWithDayInWeek(date: Date?): String = getDateByFormat(date, "EEE, MMM d")

    /**
     * e.g. "March 5, 2024".
     */
    @JvmStatic
    fun getDateWithMonth(date: Date?): String = getDateByFormat(date, "MMMM d, yyyy")

    /**
     * e.g. "Mar 5, 2024 3:30 PM".
     */
    @JvmStatic
    fun getDateTimeString(date: Date?): String = getDateByFormat(date, "MMM d, yyyy h:mm a")

    /**
     * e.g. "Tue, Mar 5 at 3:30 PM".
     */
    @JvmStatic
    fun getDateTimeString2(date: Date?): String = getDateByFormat(date, "EEE, MMM d 'at' h:mm a")

    @JvmStatic
    fun getLocaleDateTimeString(date: Date?): String = date?.let {
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(it)
    } ?: ""

    /**
     * e.g. "03/05/2024 3:30 PM".
     */
    @JvmStatic
    fun getUSDateTimeString(date: Date?): String = date?.let { format("MM/dd/yyyy h:mm a", it, Locale.US) } ?: ""

    /**
     * e.g. "March 5, 2024 3:30 PM".
     */
    @JvmStatic
    fun getFullUSDateTimeString(date: Date?): String =
        date?.let { format("MMMM d, yyyy h:mm a", it, Locale.US) } ?: ""

    @JvmStatic
    fun getFullUsDateString(date: Date?): String = date?.let { format("MMMM d, yyyy", it, Locale.US) } ?: ""

    @JvmStatic
    fun getSimpleDateTimeString(date: Date?): String = getDateByFormat(date, "MMM d, yyyy")

    @JvmStatic
    fun getSimpleTimeStamp(date: Date?): String = getDateByFormat(date, "h:mm a")

    /**
     * The time for today's dates, the day for older ones ("Mar 5"), with the year when it is not
     * this year.
     */
    @JvmStatic
    fun getSimpleDateTimeStamp(date: Date?): String = when {
        date == null -> ""
        isSameDay(date, Date()) -> getDateByFormat(date, "h:mm a")
        calendarOf(date).get(Calendar.YEAR) == currentYear -> getDateByFormat(date, "MMM d")
        else -> getDateByFormat(date, "MMM d, yyyy")
    }

    @JvmStatic
    fun getLibraryDateString(date: Date?): String? = date?.let { format("MMM d, yyyy", it) }

    /**
     * Day of month, 1 to 31; 0 for no date.
     */
    @JvmStatic
    fun getDate(date: Date?): Int = date?.let { calendarOf(it).get(Calendar.DAY_OF_MONTH) } ?: 0

    /**
     * e.g. "Mar".
     */
    @JvmStatic
    fun getThreeCharacterMonth(date: Date?): String = getDateByFormat(date, "MMM")

    /**
     * Start and end times, e.g. "3:30 PM - 5:00 PM", with the end date when the end is on another
     * day.
     */
    @JvmStatic
    fun getDuration(start: Date?, end: Date?): String {
        val startText = getDateByFormat(start, "h:mm a")
        val endText = if (start == null || isSameDay(start, end)) {
            getDateByFormat(end, "h:mm a")
        } else {
            getDateByFormat(end, "MMM d, h:mm a")
        }
        return if (end == null) startText else "$startText - $endText"
    }

    /**
     * Like [getDuration], led by the start date: "Tue, Mar 5, 3:30 PM - 5:00 PM".
     */
    @JvmStatic
    fun getDuration2(start: Date?, end: Date?): String {
        val startText = getDateByFormat(start, "EEE, MMM d, h:mm a")
        val endText = if (start == null || isSameDay(start, end)) {
            getDateByFormat(end, "h:mm a")
        } else {
            getDateByFormat(end, "EEE, MMM d, h:mm a")
        }
        return if (end == null) startText else "$startText - $endText"
    }

    /**
     * Elapsed time between the dates as hours, minutes and seconds.
     */
    @JvmStatic
    fun getDurationString(start: Date?, end: Date?): String {
        if (start == null || end == null) {
            return getHoursMinutesSecondsString(0L)
        }
        return getHoursMinutesSecondsString(end.time - start.time)
    }

    /**
     * e.g. 3,909,000 ms gives "01:05:09"; negative values count as 0.
     */
    @JvmStatic
    fun getHoursMinutesSecondsString(millis: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(millis, 0L))
        return String.format(
            Locale.US, "%02d:%02d:%02d",
            totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60
        )
    }

    /**
     * How long ago the date was ("5 minutes ago", "Yesterday"); [abbreviate] shortens the units
     * ("5 min. ago").
     */
    @JvmStatic
    fun getTimeSinceString(date: Date?, abbreviate: Boolean): String {
        if (date == null) {
            return ""
        }
        val now = System.currentTimeMillis()
        // A date slightly ahead of this device's clock still reads as just now.
        val time = Math.min(date.time, now)
        return DateUtils.getRelativeTimeSpanString(
            time, now, DateUtils.MINUTE_IN_MILLIS,
            if (abbreviate) DateUtils.FORMAT_ABBREV_RELATIVE else 0
        ).toString()
    }

    /**
     * [getTimeSinceString] for the last week; older dates show the day ("Mar 5", with the year
     * when it is not this year).
     */
    @JvmStatic
    fun getTimeSinceString2(date: Date?, abbreviate: Boolean): String {
        if (date == null) {
            return ""
        }
        if (System.currentTimeMillis() - date.time < DateUtils.WEEK_IN_MILLIS) {
            return getTimeSinceString(date, abbreviate)
        }
        return if (calendarOf(date).get(Calendar.YEAR) == currentYear) {
            getDateByFormat(date, "MMM d")
        } else {
            getDateByFormat(date, "MMM d, yyyy")
        }
    }

    //----------------------------------------------------- planner reminder -----------------------------------------------------

    /**
     * The time-of-day form the planner reminder is shown, edited and parsed in.
     */
    @JvmStatic
    fun getFormatForPlannerReminder(): SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

    @JvmStatic
    fun getPlannerReminderTime(dueTime: Date?): String? = dueTime?.let { getFormatForPlannerReminder().format(it) }
}
