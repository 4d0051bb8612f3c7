/*
 * The date rules the planner and due dates rest on: calendar-day arithmetic across a
 * daylight-saving switch, day bounds, same-day and range checks, the week end that splits "this
 * week" from "next week", and the server's date strings.
 */
package com.edmodo.app.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each test reads and writes wall-clock times in the default zone, which setUp switches to Los
 * Angeles and tearDown restores, so every expected value below is a local time in that zone.
 */
class DateUtilTest {

    /**
     * Captured when the instance is built, before setUp runs, so tearDown puts back the zone the
     * JVM had and later tests in the same JVM do not inherit Los Angeles time.
     */
    private val savedZone = TimeZone.getDefault()

    /**
     * Parses in the current default zone, which is Los Angeles once setUp has run; a string that
     * does not match the pattern makes parse throw instead of returning null.
     */
    private fun local(text: String): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(text)!!

    @Before
    fun setUp() {
        // Daylight saving starts on 10 March 2024 in Los Angeles: that day has 23 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
    }

    @Test
    fun daysAreCalendarDays() {
        // Only 23 hours pass between 9 March 18:00 and 10 March 18:00, so this passes only if a
        // day is a calendar step that keeps 18:00; adding 24 hours would land on 19:00.
        assertEquals(local("2024-03-10 18:00:00.000"), DateUtil.addDays(local("2024-03-09 18:00:00.000"), 1))
        // Going back 14 days crosses both the switch and the leap day of 2024, so 14 March lands
        // on 29 February and still at 09:00.
        assertEquals(local("2024-02-29 09:00:00.000"), DateUtil.addDays(local("2024-03-14 09:00:00.000"), -14))
        // The cast selects the nullable overload; a null date gives null rather than throwing.
        assertNull(DateUtil.addDays(null as Date?, 1))
        // Only two hours apart, yet the dates fall on different calendar days, so the count is 1,
        // not 0.
        assertEquals(1, DateUtil.daysBetween(local("2024-03-09 23:00:00.000"), local("2024-03-10 01:00:00.000")))
        // About a day and a half back, yet two calendar days back, giving -2; a result that
        // rounded elapsed time would differ.
        assertEquals(-2, DateUtil.daysBetween(local("2024-03-11 08:00:00.000"), local("2024-03-09 20:00:00.000")))
        assertEquals(15, DateUtil.minutesBetween(local("2024-03-09 08:45:00.000"), local("2024-03-09 09:00:00.000")))
    }

    @Test
    fun dayBoundsAndRanges() {
        val evening = local("2024-03-05 23:30:00.000")
        assertEquals(local("2024-03-05 00:00:00.000"), DateUtil.getMinOfDay(evening))
        assertEquals(local("2024-03-05 23:59:59.999"), DateUtil.getMaxOfDay(evening))
        assertTrue(DateUtil.isSameDay(local("2024-03-05 00:00:00.000"), evening))
        assertFalse(DateUtil.isSameDay(evening, local("2024-03-06 00:10:00.000")))
        assertFalse(DateUtil.isSameDay(null, evening))
        // Both ends belong to the range.
        assertTrue(DateUtil.isBetween(DateUtil.getMinOfDay(evening), DateUtil.getMaxOfDay(evening), evening))
        // The start of the range may equal the checked date, the third argument.
        assertTrue(DateUtil.isBetween(evening, DateUtil.getMaxOfDay(evening), evening))
        // The end of the day lies after the range's end (the evening itself), so it is outside.
        assertFalse(DateUtil.isBetween(DateUtil.getMinOfDay(evening), evening, DateUtil.getMaxOfDay(evening)))
        // A picked day keeps the time already chosen, a picked time keeps the day.
        assertEquals(local("2024-07-01 23:30:00.000"), DateUtil.setDate(evening, 2024, Calendar.JULY, 1))
        assertEquals(local("2024-03-05 08:05:00.000"), DateUtil.setTime(evening, 8, 5))
    }

    @Test
    fun weekEndSplitsThisWeekFromNextWeek() {
        // Read from the real clock, so these checks hold on any run date rather than pinning one
        // week.
        val weekEnd = DateUtil.currentWeekEndDate
        val calendar = Calendar.getInstance().apply { time = weekEnd }
        assertEquals(Calendar.SATURDAY, calendar.get(Calendar.DAY_OF_WEEK))
        assertEquals(DateUtil.getMaxOfDay(weekEnd), weekEnd)
        assertTrue(DateUtil.isAfterCurrentDate(weekEnd))
        // Saturday end lies zero to six calendar days from today.
        assertTrue(DateUtil.daysBetween(Date(), weekEnd) in 0..6)
        assertTrue(DateUtil.isBeforeCurrentDate(DateUtil.addDays(DateUtil.beginOfDay, -1)))
        assertFalse(DateUtil.isBeforeCurrentDate(null))
    }

    @Test
    fun serverStrings() {
        val evening = local("2024-03-05 23:30:00.000")
        // 23:30 at UTC-8 is 07:30 on the next day in UTC, so the string already shows 6 March.
        assertEquals("2024-03-06T07:30:00.000Z", DateUtil.getUTCFormattedStringWithZone(evening))
        assertEquals(evening, DateUtil.getDateFromUTCString("2024-03-06T07:30:00.000Z"))
        assertEquals(evening, DateUtil.getDateFromUTCString("2024-03-06T07:30:00Z"))
        // 15:30 at +08:00 minus eight hours is 07:30 UTC, the same instant as the two strings
        // above.
        assertEquals(evening, DateUtil.getDateFromUTCString("2024-03-06T15:30:00+08:00"))
        assertNull(DateUtil.getDateFromUTCString("next tuesday"))
        // The due-date string uses the local day, 5 March, not the UTC day.
        assertEquals("2024-03-05", DateUtil.getDueDateString(evening))
        assertNull(DateUtil.getDueDateString(null))
    }
}
