/*
 * Mutable holder for an event being created or edited, with nullable fields so a partly filled
 * form or a draft can be kept. It is Serializable, so it can be passed as one object.
 * toMapUsingGson turns it into a string-keyed map by writing JSON with the shared Constant.gson
 * and reading that text back with fastjson.
 */
package com.aldatro.ppsd.bean.event

import com.alibaba.fastjson.JSON
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.ConfigInfo
import java.io.Serializable

class CreateEventData : Serializable {
    var uuid: String? = null
    var district: String? = null
    var township: String? = null
    var relationClubId: Long? = null
    var title: String? = null
    var city: String? = null
    var coverImages: String? = null
    var eventType: Int? = null
    var eventTagList: List<String>? = null
    var summary: String? = null
    var startDate: Long? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var country: String? = null
    var region: String? = null
    var location: String? = null
    var locationInfo: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var isCharge: Int? = null
    var isProfession: Int? = null
    /**
     * Starts at 2 rather than null, unlike most fields, so a new instance already carries a join
     * type.
     */
    var joinType: Int? = 2
    var teamList: List<EventData.Team>? = null
    var canEdit: Int? = null
    var content: String? = null
    var sign: String? = null
    var deadlinePosition: Int? = null
    var isQuestion = false
    var qrCode: String? = null
    var eventId: Long? = null
    var tagIdList: List<Int>? = null
    var building: String? = null
    var deadline: Long? = null
    var draftId: String? = null
    var draftTime: Long? = null
    var peopleCount: Int? = null
    var isPublic: Int? = null
    var tagList: MutableList<String>? = null
    var questionList: MutableList<ConfigInfo.EventQuestion>? = null
    var isReRelease: Boolean? = false
    var tagOnly: String? = null
    var configRefundId: Int? = null
    /**
     * The map's keys and values are whatever Constant.gson writes and fastjson parses back, so
     * nested lists arrive as parsed JSON values, not as Team or EventQuestion objects.
     */
    fun toMapUsingGson(): Map<String, Any?> {
        return JSON.parseObject(Constant.gson.toJson(this), HashMap::class.java) as Map<String, Any?>
    }
}
