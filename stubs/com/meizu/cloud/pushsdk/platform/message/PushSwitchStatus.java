// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.platform.message): the result of a push
// service call, told to MzPushMessageReceiver.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {

    public PushSwitchStatus(String code) {
        super(code);
    }
}
