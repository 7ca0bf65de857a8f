/*
 * Pairs a certifyId with an integer isPassed flag; both may be null.
 */
package com.aldatro.ppsd.bean

data class FaceVerify(
    var certifyId: String?,
    var isPassed: Int?
)
