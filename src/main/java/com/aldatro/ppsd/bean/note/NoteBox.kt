/*
 * One page of records with paging counters that default to 0; records stays null until set, so
 * readers must handle null.
 */
package com.aldatro.ppsd.bean.note

/**
 * 个人主页「喜欢 / 收藏」盒子的一页笔记（/interact/box，boxType 1 喜欢、2 收藏）
 */
class NoteBox {
    var current: Int = 0

    var pages: Int = 0

    var total: Int = 0

    var records: List<Record>? = null

    /**
     * 盒子里的一条笔记：封面取 pics 的第一张（多张以 "|||" 连接）
     */
    class Record {
        /**
         * 笔记id
         */
        var noteId: Long? = null

        /**
         * 图片，"|||" 连接
         */
        var pics: String? = null
    }
}
