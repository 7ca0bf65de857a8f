/*
 * Paged list of follow records; unlike the other holders here it does not implement Serializable.
 */
package com.aldatro.ppsd.bean.mine

class FollowData {
    var pages: Int? = null
    var total: Int? = null
    var current: Int? = null
    var records: List<Record>? = null
    /**
     * As a data class, Record bases equality, hashCode and copy on all eight constructor
     * properties.
     */
    data class Record(
        var headPic: String?,
        var isFollowMe: Int? ,
        var isFriend: Int?,
        var isMeFollow: Int?,
        var nickName: String?,
        var userId: String?,
        var guessType: String?,
        var remarks: String?
)

}
