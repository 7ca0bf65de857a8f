/*
 * Holds a list of event records plus four Int counters, with nested classes for each record's
 * types, refund rules, comments and teams. EventData and every nested class implement Serializable
 * so a whole instance can go through Java serialization; RecordsDTO also holds PersonalHomeInfo,
 * ConfigInfo.EventQuestion and BannerResult values, and Java serialization requires those classes
 * to be serializable too, otherwise writing a record throws NotSerializableException. None of the
 * classes has any logic, and most fields are nullable with a null default, so readers must handle
 * absent values.
 */
package com.aldatro.ppsd.bean.event

import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import java.io.Serializable

class EventData : Serializable {
    /**
     * The four counters are non-null and default to 0, so counters that were never set read as 0
     * rather than null.
     */
    var current = 0
    var pages = 0
    var size = 0
    var total = 0
    /**
     * Null when never set, which is distinct from an empty list, so callers must check for both.
     */
    var records: List<RecordsDTO>? = null

    class EventType : Serializable {
        var eventTypeId: Long? = null
        var eventTypeImage: String? = null
        var eventTypeName: String? = null
    }

    class RefundRule : Serializable {
        var isExpired: Int? = null
        var rules: String? = null
        var time: String? = null
    }

    class Comment : Serializable {
        var content: String? = null
        var headPic: String? = null
    }

    class Team : Serializable {
        var eventTeamId: Long? = null
        var teamJoinCount: Int? = null
        var teamName: String? = null
        var teamPeopleCount: Int? = null
        /**
         * Unlike the other Team fields this defaults to 0, so an unset fee reads as 0 while an
         * explicit null is still allowed.
         */
        var teamFee: Int? = 0 //队伍金额
    }

    /**
     * One event entry; its list fields, such as commentList, teamList and joinList, stay null
     * until assigned, and several Int fields act as flags where the comments document only the
     * value 1.
     */
    class RecordsDTO : Serializable {
        var accumulateAvatars: String? = null
        var accumulateCount: Long? = null
        var auditUserCount: Int? = null
        var canEdit: Int? = null
        var clubAvatar: String? = null
        var clubName: String? = null
        var commentList: List<Comment>? = null
        var content: String? = null
        var coverImages: String? = null
        var createHeadPic: String? = null
        var createNickName: String? = null
        var createTimestamp: Long? = null
        var createUserId: String? = null
        var deadline: Long? = null
        var distance: String? = null
        var eventId: Long? = null
        var eventTagList: List<EventTag>? = null
        var eventType: Int? = null
        var eventTypeList: List<EventType>? = null
        var eventTypeName: String? = null
        var fee: Long? = null
        var headPics: String? = null
        var headTimeStr: String? = null
        var headWeekStr: String? = null
        var isCharge: Int? = null
        var isCollection: Int? = null
        var isEvaluate: Int? = null
        var isFollow: Int? = null
        var isJoin: Int? = null
        var isProfession: Int? = null
        var isPublic: Int? = null
        var joinCount: Int? = null
        var joinList: List<PersonalHomeInfo>? = null
        var joinStatus: Int? = null
        var joinType: Int? = null
        var location: String? = null
        var qrCode: String? = null
        var peopleCount: Int? = null
        var refundRuleList: List<RefundRule>? = null
        var region: String? = null
        var role: Int? = null
        var startBarrage: Int? = null
        var startTime: Long? = null
        var status: Int? = null
        var summary: String? = null
        var tagOnly: String? = null
        var teamList: List<Team>? = null
        var title: String? = null
        var transferStatus: Int? = null
        var viewCount: Long? = null
        var waitAuditCount: Int? = null
        var startDate: Long? = null
        var endTime: Long? = null
        var tagIdList: List<Int>? = null //标签id数组

        var country: String? = null
        var city: String? = null
        var district: String? = null
        var township: String? = null
        var building: String? = null
        var latitude: Double? = null//纬度
        var longitude: Double? = null //经度

        /**
         * A plain Boolean defaulting to false, unlike the nullable Int flags around it, so it
         * never needs a null check.
         */
        var isReRelease = false

        var groupAvatar: String? = null
        var createPersonSignature: String? = null //发起人签名
        var relationClubId: Long? = null

        /** 报名问题（主理人设置，报名前需填写） */
        var questionList: List<ConfigInfo.EventQuestion>? = null
        /** 是否免费报名：1-是 */
        var isFreeJoin: Int? = null
        /** 每人最多报名人数 */
        var maxJoin: Int? = null
        /** 是否仅限邀请报名：1-是 */
        var isByInvite: Int? = null
        /** 活动标签名称 */
        var tagList: List<String>? = null
        /** A banner shown as a row of the event list (UserEventFragment). */
        var bannerData: com.aldatro.ppsd.bean.BannerResult? = null
    }
}
