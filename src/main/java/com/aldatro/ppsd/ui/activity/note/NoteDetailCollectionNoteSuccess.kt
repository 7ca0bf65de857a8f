/*
 * Success callback that ignores the response and posts event 6 on the default bus, carrying the
 * map the reference holds when the call completes.
 */
package com.aldatro.ppsd.ui.activity.note

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import kotlin.jvm.internal.Ref

class NoteDetailCollectionNoteSuccess(
    private val param: Ref.ObjectRef<MutableMap<String, Any>>
) : (BaseData<Any>) -> Unit {
    override fun invoke(data: BaseData<Any>) {
        XEventBus.getDefault().post(XEventData(6, param.element))
    }
}
