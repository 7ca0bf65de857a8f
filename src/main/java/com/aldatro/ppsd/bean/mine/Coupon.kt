/*
 * Serializable coupon record whose fields all default to null until they are set.
 */
package com.aldatro.ppsd.bean.mine

import java.io.Serializable

class Coupon:Serializable {
    var couponId:Int?=null
    var userCouponId:Int?=null
    var name:String?=null
    var amount:Int?=null
    var enableAmount:Int?=null
    var status:Int?=null
    var endTime:String?=null
    /**
     * deadline is a Long, kept apart from the String endTime.
     */
    var deadline:Long?=null
    var rules:String?=null
}
