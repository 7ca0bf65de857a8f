/*
 * Stores the loaded coupons in the shared Constant.coupon as a mutable list, or an empty list when
 * content is null.
 */
package com.aldatro.ppsd.ui.activity.event

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mine.Coupon

object EventCouponLoaded: (BaseData<List<Coupon>>) -> Unit {
    override fun invoke(data: BaseData<List<Coupon>>) {
        Constant.coupon = (data.content ?: listOf()).toMutableList()
    }
}
