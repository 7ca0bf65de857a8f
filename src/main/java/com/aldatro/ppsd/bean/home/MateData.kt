/*
 * Holds a page of records together with four integer counters that all start at zero. Every class
 * here is Serializable, so a page, its records and their tags can be written together with Java
 * serialization. Each record carries content, author details, a type, target coordinates and a
 * list of Tag objects.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class MateData : Serializable {

    var total = 0
    var current = 0
    var pages = 0
    var size = 0
    var records: List<RecordsDTO>? = null

    class RecordsDTO : Serializable {
        /**
         * Most record properties have private setters, so only RecordsDTO itself can assign them.
         * isRegister, mateType, mateTypeName, mateTypePic and both coordinates stay publicly
         * writable.
         */
        var address2: String? = null //文字所在位置（归属地）
            private set
        var auditStatus: Int? = null //审核状态
            private set
        var content: String? = null
            private set

        var createHeadPic: String? = null
            private set
        var createNickName: String? = null
            private set
        var createUserAge: String? = null
            private set
        var createUserGender: String? = null
            private set
        var createUserId: String? = null
            private set
        var createUserZodiac: String? = null
            private set

        var ipAddress: String? = null //ip地址
            private set

        var isRegister: Boolean = false
        var mateId: Long? = null      //Id
            private set
        var mateType: Long? = null
        var mateTypeName: String? = null     //文字类型名称
        var mateTypePic: String? = null     //文字类型图标

        var targetLatitude: Double? = null  //目标地址纬度
        var targetLongitude: Double? = null  //目标地址经度

        /**
         * A val with an empty default, so a new record reports no tags instead of null.
         */
        val tagList: List<Tag> = emptyList()

    }

    class Tag : Serializable {
        var icon: String? = null
        /**
         * Nullable, but starts at 0L rather than null.
         */
        var tagId: Long? = 0L
        var tagName: String? = null
    }
}
