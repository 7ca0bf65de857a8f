/*
 * Nestable interest entry: interestList holds children of the same type, and data-class equality
 * compares every field, including isSelect.
 */
package com.aldatro.ppsd.bean.event

data class InterestConfig(
    var interestId: Long? = null,
    var name: String? = null,
    var parent: String? = null,
    var head: String? = null,
    var isSelect: Boolean = false,
    var interestList: MutableList<InterestConfig>? = null
)
