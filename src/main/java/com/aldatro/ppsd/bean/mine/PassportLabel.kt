/*
 * Groups tag strings under an icon and name; tagList starts empty, never null.
 */
package com.aldatro.ppsd.bean.mine

class PassportLabel {
    var icon: String? = null
    var name: String? = null
    var tagList: MutableList<String> = mutableListOf()
}
