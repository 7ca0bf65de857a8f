/*
 * Holds a match score with its picture, descriptive texts, common channels and a redirect URL, all
 * nullable.
 */
package com.aldatro.ppsd.bean.mine

class MatchActivation(
    var relationComment: String? = null,
    var score: Int? = null,
    var scorePic: String? = null,
    var interactionStyle: String? = null,
    var commonChannels:List<String>?=null,
    var redirectUrl: String? = null
)
