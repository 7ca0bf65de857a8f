/*
 * Paged notice list plus nested notice and application record types.
 */
package com.aldatro.ppsd.bean.chat

import java.io.Serializable

class NoticeListResult : Serializable {
    var records: List<NoticeInfo>? = null
    /**
     * These paging counters are non-null and default to 0, unlike the nullable ones in BaseData.
     */
    var total = 0
    var current = 0
    var pages = 0

    class ApplyData {
        //0 待处理 1 已通过 2 已拒绝
        var status: Int? = null
        var id: String? = null
        var content: String? = null
        var headPic: String? = null
        var title: String? = null
        var createTimestamp: Long? = null

        //0名片申请
        var dataType: Int? = null
    }

    /**
     * Serializable so each record can be Java-serialized along with the outer list; data is kept
     * as a raw string.
     */
    class NoticeInfo : Serializable {
        //0名片申请  1新的聊天  2公告消息 3好友申请
        var noticeType: Int? = null
        var content: String? = null
        var noticeId: Int? = null
        var title: String? = null
        var isRead: Int? = null
        var data: String? = null

    }
}
