/*
 * Holds a named group of interest labels with a parent id; Label also implements Serializable,
 * since Java serialization of the whole object needs its list elements to be serializable.
 */
package com.aldatro.ppsd.bean.mine

import java.io.Serializable

data class InterestConfig(
    var labelList: List<Label>? = null,
    var labelParentId: Long? = null,
    var name: String? = null
):Serializable{

    class Label(
        var labelId: Long? = null,
        var name: String? = null,
        var parentId: Long? = null,
        var sameLabel: Int=0,
        var hot: Int? = null
    ): Serializable
}
