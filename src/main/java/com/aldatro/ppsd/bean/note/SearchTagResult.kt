/*
 * Paged list of tag strings, with paging fields as in NoteData.
 */
package com.aldatro.ppsd.bean.note

class SearchTagResult {
    var current: Int = 0
    var pages: Int = 0
    var total: Int = 0
    var records: List<String>? = null
}
