/*
 * Picture-selector result callback that posts event 9 on the default bus when a result arrives.
 */
package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class TakePictureResultCallback : OnResultCallbackListener<LocalMedia> {
    /**
     * The media list is ignored, even when it is null.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        XEventBus.getDefault().post(XEventData(9))
    }

    /**
     * Cancelling posts nothing.
     */
    override fun onCancel() {

    }
}
