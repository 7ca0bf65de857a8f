/*
 * Success callback that ignores the response body and posts an XEventData with code 6, carrying
 * the parameter map given to its constructor, on the default XEventBus.
 */
package com.aldatro.ppsd.ui.activity.video

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus

class CollectionNoteSuccessHandler(private val param : Map<String, Any>) : (BaseData<Any>)->Unit{
    override fun invoke(response: BaseData<Any>) {
        val event = XEventData(6, param)
        XEventBus.getDefault().post(event)
    }
}
