/*
 * Holds salary, off-work time, today's and historical counts and durations, a per-day weekly
 * breakdown, avatar and background images and progress figures as mutable properties with no logic
 * of their own. Every property except lastStartTime is nullable and starts as null, so callers
 * must treat null as not set.
 */
package com.aldatro.ppsd.bean.fish

/**
 * lastStartTime is a non-null Long that defaults to 0, so an unset start time reads as 0 rather
 * than null.
 */
class FishSetting {
    /**工资*/
    var salary: Int? = null
    /**下班时间*/
    var workOffTime: String? = null

    /**今日参与摸鱼次数*/
    var todayTimes: Int? = null
    /**今日摸鱼时长*/
    var todayDuration: Int? = null
    /**摸鱼收入*/
    var todayIncome: Int? = null
    /**最长摸鱼日历史记录*/
    var longestHistoryDay: String? = null
    /**最长摸鱼日历史时间*/
    var longestHistoryDuration: Long? = null
    /**摸鱼最多历史记录*/
    var mostHistoryDay: String? = null
    /**摸鱼最多历史时间*/
    var mostHistoryDuration: Long? = null
    /**本周摸鱼详情*/
    var weekDetail: List<WeekDetail>? = null
    /**历史摸鱼次数*/
    var allTimes: Int? = null
    /**历史摸鱼时常*/
    var allDuration: Long? = null
    /**头像框先这样*/
    var fishAvatars: List<String>? = null
    /**用户头像先这样*/
    var fishIcon: String? = null
    /**摸鱼页背景GIF*/
    var fishGif: String? = null
    /**摸鱼页背景*/
    var background: String? = null
    /**摸鱼昵称*/
    var fishNickName: String? = null
    /**摸鱼人数*/
    var fishOnlineCount: Int? = null
    /**开始摸鱼时间*/
    var lastStartTime: Long=0
    /**常听时长*/
    var duration: Int? = null
    /**收入*/
    var income: Int? = null
    /**进度百分比*/
    var percent: Int? = null
    /**备注*/
    var remarks: String? = null
    /**
     * One entry of weekDetail that pairs a day label with its total_duration; both stay null until
     * assigned.
     */
    class WeekDetail {
        var total_duration: Int? = null
        var day: String? = null
    }
}
