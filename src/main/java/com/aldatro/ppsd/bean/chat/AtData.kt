/*
 * Pairs a nullable id and name; instances compare by identity, not value.
 */
package com.aldatro.ppsd.bean.chat

class AtData(
    var id: String?,
    var name: String?
) {

}
