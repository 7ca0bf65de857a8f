/*
 * Mutable holder for one user's profile fields. Every parameter is nullable and defaults to null,
 * so it can be built with no arguments. It is not a data class, so equality is by identity.
 */
package com.aldatro.ppsd.bean.mate

class MateMatch(
    var age: Int? = null,
    var gender: String? = null,
    var headPic: String? = null,
    var ipAddress:String? = null,
    var nickName:String? = null,
    var backgroundPic:String? = null,
    var address:String? = null,
    var userLabels:String? = null,
    var userId:String? = null,
    var profileCompletion:Int? = null,
    var slogan:String? = null,
)
