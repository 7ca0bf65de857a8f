/*
 * Groups configuration into one object: numeric limits in SystemSwitch, activity display settings,
 * refund options, deadline values, event and mate config lists, and default sign-up questions. The
 * top-level properties are val and start null, so Kotlin code cannot assign them after
 * construction and they stay null unless set by reflection; the nested classes use var.
 */
package com.aldatro.ppsd.bean

import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.bean.mate.MateConfig
import java.io.Serializable

class ConfigInfo {
    val systemSwitch: SystemSwitch? = null

    val event: MutableList<EventTypeConfig>? = null

    val mateTag: MutableList<MateConfig>? = null

    val mateType: MutableList<MateConfig>? = null

    //活动配置
    val activity: ActivityConfig? = null
    val refund: MutableList<Refund>? = null

    val deadlineList: MutableList<Int>? = null

    //活动报名默认问题
    val eventQuestion: MutableList<EventQuestion>? = null

    /**
     * Every limit is a nullable Int, so callers must handle a missing value before comparing
     * against it.
     */
    class SystemSwitch {
        var event_people_max: Int? = null
        var event_fee_max: Int? = null
        var event_fee_min: Int? = null
        var event_title_max: Int? = null
        var event_content_max: Int? = null
        var event_min_start_time: Int? = null
        var event_max_price_group: Int? = null
        var event_photo_max: Int? = null
        /**
         * profileCompletion_low is the only field here with a non-null default, 80; every other
         * limit starts null.
         */
        var profileCompletion_low: Int? = 80
    }

    class Refund {
        /**
         * 配置id
         */
        var configRefundId: Int? = null

        /**
         * 配置名称
         */
        var name: String? = null

        /**
         * 是否默认:0->否 1->是
         */
        var isDefault: Int? = null

        /**
         * 具体的配置项
         */
        var list: MutableList<String>? = null
    }

    /**
     * 活动报名问题：questionType 1-填空 2-单选（选项 answerDefault，以 ⎮⎮⎮ 分隔）；answer 为报名者的回答
     */
    class EventQuestion : Serializable {
        var questionId: Long? = null
        var questionType: Int? = null
        var question: String? = null
        /**
         * For a single-choice question, splitting on the separator gives the options, e.g. "A⎮⎮⎮B"
         * yields two.
         */
        var answerDefault: String? = null
        var answer: String? = null
    }

    class ActivityConfig {
        var title: String? = null
        var color: String? = null
        var backgroundPic: String? = null
        var sloganPic: String? = null
    }
}
