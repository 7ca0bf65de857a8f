/*
 * Formats and parses dates with a new SimpleDateFormat on every call, in the default locale and
 * time zone, and builds the age and recency checks on top. calculateAge depends on getDataTime
 * returning 0 for text it cannot read.
 */
package com.aldatro.ppsd.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as texts and texts as dates, in the device's time zone.
 */
object DateUtils {

    /** The time (ms) as text in the pattern, e.g. formatData(t, "yyyy-MM-dd HH:mm"). */
    @JvmStatic
    fun formatData(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    fun formatData(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /**
     * The text read with the pattern, as ms; 0 when the text is null or doesn't match.
     */
    fun getDataTime(text: String?, pattern: String): Long {
        if (text.isNullOrEmpty()) return 0L
        return try {
            // parse is lenient by default and reads only a leading match, so a month of 13 rolls
            // over into the next year instead of failing.
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** Whether the time (ms) lies within the last minutes before now. */
    fun isWithinLastMinutes(time: Long, minutes: Int): Boolean {
        val now = System.currentTimeMillis()
        // The range includes both ends, and a time after now gives false. minutes * 60_000L is
        // computed as a Long, so large minute counts don't overflow Int.
        return time in (now - minutes * 60_000L)..now
    }

    /**
     * Full years from the birthday ("yyyy-MM-dd") to today; 0 when it can't be read.
     */
    fun calculateAge(birthdate: String?): Int {
        val birth = getDataTime(birthdate, "yyyy-MM-dd")
        if (birth == 0L) return 0
        val born = Calendar.getInstance().apply { timeInMillis = birth }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        // A year is taken off when this year's birthday has not come yet. Born in month 5 on day
        // 20, with today in month 5 on day 10, gives one year less.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == born.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
        ) {
            age--
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return maxOf(age, 0)
    }
}
