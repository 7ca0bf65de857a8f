/*
 * Turns two epoch-millisecond timestamps into a settlement message by counting calendar days in
 * the device's default time zone.
 */
package com.aldatro.ppsd.utils

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs

object KtUtils {

    /**
     * 计算两个时间戳之间相差的天数，并返回格式化字符串
     *
     * @param startTimestamp 开始时间戳（毫秒）
     * @param endTimestamp 结束时间戳（毫秒）
     * @return 格式化字符串，例如 "3天后结算" 或 "今天结算"
     */
    fun getFormattedDaysDifference(startTimestamp: Long, endTimestamp: Long): String {
        val zone = ZoneId.systemDefault()
        val startDate = Instant.ofEpochMilli(startTimestamp).atZone(zone).toLocalDate()
        val endDate = Instant.ofEpochMilli(endTimestamp).atZone(zone).toLocalDate()

        // Counts local dates, not 24-hour spans, and abs ignores order; 23:00 to 01:00 the next
        // day gives 1, so "1天后结算".
        val daysDiff = abs(ChronoUnit.DAYS.between(startDate, endDate))

        // Zero only when both timestamps fall on the same local date.
        return if (daysDiff>0) {
            "${daysDiff}天后结算"
        } else {
            "今天结算"
        }
    }

}
