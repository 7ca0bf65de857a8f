/*
 * Serializable data class for one selectable entry; isSelect defaults to false, and every other
 * field is nullable with no default.
 */
package com.aldatro.ppsd.bean.mate

import java.io.Serializable

data class MateConfig(
    var tagId: Long?,
    var tagName: String?,
    var icon: String?,
    var image: String?,
    var isSelect: Boolean = false,
    var id: Long?,
    var name: String?,
    var tips: String?,
    var hot: Long?,
    var num: Long?
) : Serializable
