/*
 * Ignores the response and posts an event with code 5 carrying param's map, which is read when the
 * handler is invoked rather than when it is constructed.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import kotlin.jvm.internal.Ref

class LikeNoteSuccessCallback(
    private val param: Ref.ObjectRef<Map<String, Any>>
) : (BaseData<Any>) -> Unit {
    override fun invoke(it: BaseData<Any>) {
        XEventBus.getDefault().post(XEventData(5, param.element))
    }
}
