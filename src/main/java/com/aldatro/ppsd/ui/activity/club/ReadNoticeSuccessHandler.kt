/*
 * Read-notice success callback; it receives the response and ignores it.
 */
package com.aldatro.ppsd.ui.activity.club

import com.aldatro.ppsd.bean.BaseData

object ReadNoticeSuccessHandler : (BaseData<Any?>) -> Unit {
    override fun invoke(data: BaseData<Any?>) {
    }
}
