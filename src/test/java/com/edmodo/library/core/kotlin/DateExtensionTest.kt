/*
 * The date helpers and UTCDate around a time-zone boundary: an evening in Los Angeles is already
 * the next day in UTC, so the local-day forms and the UTC forms must disagree in the right way.
 */
package com.edmodo.library.core.kotlin

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class DateExtensionTest {

    private val savedZone = TimeZone.getDefault()

    // 2024-03-05 23:30 in Los Angeles (UTC-8, before the daylight-saving switch on 10 March).
    private val lateEvening = Date(1709710200000L)

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
    }

    @Test
    fun localAndUtcFormsOfAnEveningThatIsTomorrowInUtc() {
        assertEquals("2024-03-05", lateEvening.toDateString())
        assertEquals("2024-03-05T23:30:00-08:00", lateEvening.toDateTimeString())
        assertEquals("2024-03-06T07:30:00Z", lateEvening.toUTCDateTimeString())
        assertEquals(UTCDate(2024, 3, 5), lateEvening.toUTCDate())
        assertEquals(-8f, getTimeZoneOffset())
    }

    @Test
    fun dayBoundsAreLocal() {
        assertEquals("2024-03-05T08:00:00Z", lateEvening.startOfDay().toUTCDateTimeString())
        assertEquals("2024-03-06T07:59:59Z", lateEvening.endOfDay().toUTCDateTimeString())
        assertEquals(999L, lateEvening.endOfDay().time % 1000)
    }

    @Test
    fun dayKeysRoundTripThroughDayCounts() {
        val day = "2024-03-05".toDate()!!
        assertEquals(lateEvening.startOfDay(), day)
        val dayOfZero = day.toUTCDate().dayOfZero
        assertEquals(19787, dayOfZero)
        assertEquals(UTCDate(2024, 3, 5), UTCDate.fromDaySinceZero(dayOfZero))
        assertNull("2024-13-45".toDate())
        assertNull(null.toDate())
    }

    @Test
    fun dayZeroOfNextMonthIsLastDayOfThisMonth() {
        // The planner asks for the month's last day as day 0 of the following month.
        assertEquals("2024-02-29", UTCDate(2024, 3, 0).toLocalDate().toDateString())
        assertEquals("2024-12-31T23:59:59-08:00", UTCDate(2024, 13, 0).lastLocalTimeOfTheDay().toDateTimeString())
    }
}
