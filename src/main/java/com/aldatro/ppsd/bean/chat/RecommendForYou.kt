/*
 * Holds one page of recommended records, each with untyped content, a type string and a timestamp.
 */
package com.aldatro.ppsd.bean.chat

class RecommendForYou(
    var current: Int? = null,
    var pages: Int? = null,
    var records: List<Record>? = null,
    var total: Int? = null
) {
    class Record(
        //内容
        var content: Any? = null,
        var recommendTimestamp: Long? = null,
        var type: String? = null
    )
}
