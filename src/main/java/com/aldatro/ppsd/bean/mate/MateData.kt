/*
 * Holds one page of records with its paging counters. current, pages, size and total start at 0,
 * and records stays null until it is set. Each RecordsDTO carries its own list of Tag objects, and
 * all three classes are Serializable so a page can be serialized as one object graph.
 */
package com.aldatro.ppsd.bean.mate

import java.io.Serializable

class MateData : Serializable {
    var current = 0
    var pages = 0
    var size = 0
    var total = 0
    /**
     * Null rather than empty until a page is assigned, so callers must null-check it before
     * iterating.
     */
    var records: List<RecordsDTO>? = null

    class Tag : Serializable {
        var icon: String? = null
        var image: String? = null
        /**
         * Defaults to 0 rather than null, unlike the other Tag fields.
         */
        var tagId: Long? = 0
        var tagName: String? = null
    }

    class RecordsDTO : Serializable {
        var address: String? = null
        /**
         * Declared val with a null initializer, so Kotlin code cannot reassign it; the same holds
         * for every val field in this class.
         */
        val address2: String? = null
        val auditStatus: Int? = null

        var avatarFrame: String? = null
        var browseCount: Long? = null
        var building: String? = null
        var city: String? = null
        var collectionHeadPics: String? = null
        var commentCount: Long? = null
        var content: String? = null
        var contentExpand: String? = null
        var country: String? = null
        var coverImages: String? = null
        val createHeadPic: String? = null
        val createNickName: String? = null
        var createTimestamp: Long? = null
        val createUserAge: String? = null
        val createUserGender: String? = null
        val createUserId: String? = null
        val createUserZodiac: String? = null
        var customEndDate: String? = null
        var customStartDate: String? = null
        var distance: Int? = null
        var district: String? = null
        var draftId: String? = null
        var draftTime: Long? = null
        val id: Long? = null
        val ipAddress: String? = null
        val isFollow: Int? = null
        /**
         * Plain Boolean defaulting to false, so it is never null, unlike isFollow, isCollection
         * and isOfficialRecommend, which are nullable Int flags.
         */
        var isRegister = false
        val mateId: Long? = null
        var mateSex: Int? = null
        var mateType: Long? = null
        var mateTypeName: String? = null
        var mateTypePic: String? = null
        var region: String? = null
        var scheduleType: Int? = null
        var startTime: Long? = null
        var startTimeStr: String? = null
        var targetLatitude: Double? = null
        var targetLongitude: Double? = null
        var title: String? = null
        var type: String? = null
        var weeklyMask: Int? = null
        /**
         * Starts as an empty list, not null, so it can be iterated without a null check.
         */
        var tagList: List<Tag> = emptyList()
        var isCollection: Int? = 0
        var collectionCount: Long? = 0
        var isOfficialRecommend: Int? = 0
    }
}
