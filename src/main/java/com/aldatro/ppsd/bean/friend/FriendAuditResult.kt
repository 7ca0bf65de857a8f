/*
 * Carries an applicant's message, profile fields and status, all nullable.
 */
package com.aldatro.ppsd.bean.friend

import java.io.Serializable

class FriendAuditResult : Serializable {
    var applyMsg: String? = null
    var headPic: String? = null
    var nickName: String? = null
    /**
     * Typed as Any, so readers must cast sourceInfo themselves.
     */
    var sourceInfo: Any? = null
    var sourceType: Int? = null
    var status: Int? = null
    var userId: String? = null
}
