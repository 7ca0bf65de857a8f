/*
 * Checks DateUtils as plain JVM tests without Robolectric. It covers formatting and parsing with a
 * pattern, zero for text that can't be read, age counted in full years, and whether a time lies
 * within the last minutes. Times are built with Calendar in the default time zone, so both sides
 * of each round trip use the same zone.
 */
package com.aldatro.ppsd.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DateUtilsTest {

    @Test
    fun formatAndParseRoundTripAtMinutePrecision() {
        val time = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5, 9, 7, 31) }.timeInMillis
        val text = DateUtils.formatData(time, "yyyy年MM月dd日HH:mm")
        assertEquals("2026年03月05日09:07", text)
        // parsing drops the seconds
        assertEquals(time - 31_000L - time % 1000, DateUtils.getDataTime(text, "yyyy年MM月dd日HH:mm"))
        assertEquals("03.05", DateUtils.formatData(time, "MM.dd"))
    }

    @Test
    fun unreadableTextsGiveZero() {
        assertEquals(0L, DateUtils.getDataTime(null, "yyyy-MM-dd"))
        assertEquals(0L, DateUtils.getDataTime("someday", "yyyy-MM-dd"))
        assertEquals(0, DateUtils.calculateAge(null))
    }

    @Test
    fun ageCountsOnlyFullYears() {
        val today = Calendar.getInstance()
        val y = today.get(Calendar.YEAR)
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        val birthdayTomorrow = DateUtils.formatData(tomorrow.timeInMillis, "${y - 20}-MM-dd")
        val birthdayToday = DateUtils.formatData(today.timeInMillis, "${y - 20}-MM-dd")
        // The birthday is tomorrow's month and day in year y-20. On 31 December, tomorrow is 1
        // January, a date already past in year y, so the age is 20. Otherwise the birthday is
        // still ahead and the age is 19.
        assertEquals(if (tomorrow.get(Calendar.YEAR) == y) 19 else 20, DateUtils.calculateAge(birthdayTomorrow))
        assertEquals(20, DateUtils.calculateAge(birthdayToday))
    }

    @Test
    fun withinLastMinutes() {
        val now = System.currentTimeMillis()
        // Two minutes ago lies inside a three-minute window and four minutes ago outside it, and a
        // time in the future also counts as outside.
        assertTrue(DateUtils.isWithinLastMinutes(now - 2 * 60_000L, 3))
        assertFalse(DateUtils.isWithinLastMinutes(now - 4 * 60_000L, 3))
        assertFalse(DateUtils.isWithinLastMinutes(now + 60_000L, 3))
    }
}
