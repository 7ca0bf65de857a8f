/*
 * Holds one page of notes: the page counters current, pages and total, plus the note records, with
 * every field nullable and null until set.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class NoteList : Serializable {
    var current: Int? = null
    var pages: Int? = null
    var records: List<Record>? = null
    var total: Int? = null

    /**
     * As a data class, equality and copy cover all ten fields.
     */
    data class Record(
        var content: String?,
        var createHeadPic: String?,
        var createNickName: String?,
        var createUserId: String?,
        var isLike: Int?,
        var likeCount: Int?,
        var noteId: Long?,
        var pics: String?,
        var video: String?,
        var title: String?,
    )
}
