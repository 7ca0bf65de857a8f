/*
 * Success callback for the push-token update; it ignores the response data.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.bean.BaseData

object UpdatePushTokenSuccessHandler : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {

    }
}
