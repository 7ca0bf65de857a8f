/*
 * Holds an invite code with its rule and three text fields, all nullable.
 */
package com.aldatro.ppsd.bean.mine

class InviteCodeData(
    var inviteCode: String?=null,
    var rule:String?=null,
    var text1:String?=null,
    var text2:String?=null,
    var text3:String?=null
)
