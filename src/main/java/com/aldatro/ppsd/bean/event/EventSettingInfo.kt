/*
 * Holds an event's settings as mutable fields that all start null, and is Serializable so
 * instances can go through Java serialization.
 */
package com.aldatro.ppsd.bean.event

import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import java.io.Serializable

class EventSettingInfo : Serializable {
    var building: String? = null
    var coverImages: String? = null
    var eventId: Long? = null
    var gpsFlag: Int? = null
    var groupAvatar: String? = null
    var isPublic: Int? = null
    var isTop: Int? = null
    var joinStatus: Int? = null
    var joinType: Int? = null
    /**
     * The member list reuses the nested Member type of ChatRoomInfo rather than a type of its own.
     */
    var list: List<ChatRoomInfo.Member>? = null
    var mutingFlag: Int? = null
    var role: Int? = null
    var status: Int? = null
    var title: String? = null
    var userCount: Int? = null
    var visibilityFlag: Int? = null
    var voiceFlag: Int? = null
}
