/*
 * Mutable holder of tag and item fields; isSelect defaults to false.
 */
package com.aldatro.ppsd.bean.note

data class MateConfig(
    var tagId: Long?,
    var tagName: String?,
    var icon: String?,
    var isSelect: Boolean = false,
    var id: Long?,
    var name: String?,
)
