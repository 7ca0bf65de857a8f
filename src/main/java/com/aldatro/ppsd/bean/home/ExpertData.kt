/*
 * Holds one expert's profile; every field is nullable and must be passed to the constructor.
 */
package com.aldatro.ppsd.bean.home

data class ExpertData(
    var expertDescribe: String?,
    var expertDescribe2: String?,
    var gender: String?,
    var headPic: String?,
    var hot: Long?,
    var nickName: String?,
    var personSignature: String?,
    var userId: String?
)
