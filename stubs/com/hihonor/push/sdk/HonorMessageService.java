// Stand-in for Honor's push SDK (com.hihonor.push.sdk.HonorMessageService): the service an app
// extends to hear of new tokens and pass-through messages. The stand-in push service sends none.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
