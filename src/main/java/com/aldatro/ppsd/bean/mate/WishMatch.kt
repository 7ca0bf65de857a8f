/*
 * Holds one page of wish matches, with records for the matched users and total, current and pages
 * as counters. Every class here implements Serializable, because serializing a WishMatch also
 * serializes each Record, MateDto and NoteDto it references.
 */
package com.aldatro.ppsd.bean.mate

import java.io.Serializable

class WishMatch :Serializable{
    var records: List<Record>? = null
    var total: Int? = null
    var current: Int? = null
    var pages: Int? = null

    class Record :Serializable{
        var userId: String? = null
        /**
         * wishId and createTime are typed Any?, so readers must check the runtime type before
         * using either.
         */
        var wishId: Any? = null
        var noteCount: Int? = null
        var ipAddress: String? = null
        var personSignature: String? = null
        var birthdate: String? = null
        var gender: String? = null
        var headPic: String? = null
        var nickName: String? = null
        var createTime: Any? = null
        var score: String? = null
        var followCount: Int? = null
        var fansCount: Int? = null
        var mateDto: MateDto? = null
        var hasPassport: Int? = null
        var noteDtos: List<NoteDto>? = null

        class MateDto :Serializable{
            var mateId: Long? = null
            var content: String? = null
        }

        class NoteDto :Serializable{
            var noteId: Long? = null
            var pics: String? = null
        }
    }
}
