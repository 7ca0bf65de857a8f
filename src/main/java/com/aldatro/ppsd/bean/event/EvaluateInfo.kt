/*
 * Three nullable Int fields and a comment; all four drive equals.
 */
package com.aldatro.ppsd.bean.event

data class EvaluateInfo(
    var evaluateTotal: Int?,
    var evaluateProcess: Int?,
    var evaluateExperience: Int?,
    var comment: String?
)
