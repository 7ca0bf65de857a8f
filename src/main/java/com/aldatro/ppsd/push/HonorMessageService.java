/*
 * Subclasses the Honor push SDK message service with an empty new-token callback and a message
 * callback that only reads the type.
 */
package com.aldatro.ppsd.push;

import com.hihonor.push.sdk.HonorPushDataMsg;

public class HonorMessageService extends com.hihonor.push.sdk.HonorMessageService {

    public HonorMessageService() {
    }

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        msg.getType();
    }
}
