/*
 * Receives HeyTap data messages through the compatible callback service and passes each one to the
 * superclass handler, using the application context instead of the calling context.
 */
package com.aldatro.ppsd.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context , DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(),dataMessage);
    }
}
