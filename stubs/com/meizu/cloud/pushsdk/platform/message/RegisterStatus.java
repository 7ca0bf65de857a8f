// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.platform.message): the result of a push
// service call, told to MzPushMessageReceiver.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {

    private final String pushId;

    public RegisterStatus(String code, String pushId) {
        super(code);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
