/*
 * Paged list of friend records: the outer counters describe the page, and records holds its
 * entries as Serializable user summaries.
 */
package com.aldatro.ppsd.bean.friend

import java.io.Serializable

class FriendResult {
    var total: Int? = null
    var size: Int? = null
    var current: Int? = null
    var pages: Int? = null
    var records: List<Record>? = null

    class Record : Serializable {
        var userId: String? = null
        var nickName: String? = null
        var headPic: String? = null
        var slideIndexText: String? = null
        var personSignature: String? = null
        var isApply: Int? = null

        /**
         * Sets only isApply and nickName, and every other field stays null.
         */
        constructor(isApply: Int?, nickName: String?) {
            this.isApply = isApply
            this.nickName = nickName
        }

        constructor()
    }
}
