// Stand-in for OPPO's push SDK (com.heytap.msp.push.service.DataMessageCallbackService): the service an app
// extends to get pass-through messages in processMessage. The stand-in push service sends none.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
