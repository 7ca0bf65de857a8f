package com.aldatro.ppsd.bean

import com.aldatro.ppsd.bean.event.EventTypeConfig
import com.aldatro.ppsd.bean.mate.MateConfig

/**
 * These properties are val with no constructor, so Kotlin code cannot assign them; only reflective
 * writes change them from null.
 */
class ConfigInfo {
    val systemSwitch: SystemSwitch? = null

    val event: MutableList<EventTypeConfig>? = null

    val mateTag: MutableList<MateConfig>? = null

    val mateType: MutableList<MateConfig>? = null

    //活动配置
    val activity: ActivityConfig? = null
    val refund: MutableList<Refund>? = null

    val deadlineList: MutableList<Int>? = null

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
         * Unlike the other switches, this keeps 80 unless a value is set.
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

    class ActivityConfig {
        var title: String? = null
        var color: String? = null
        var backgroundPic: String? = null
        var sloganPic: String? = null
    }
}
