/*
 * Extends the HeyTap data-message callback service; its processMessage override does nothing with
 * the context or message it receives.
 */
package com.aldatro.ppsd.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
    }
}
