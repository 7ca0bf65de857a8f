// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.platform.message): what every push
// service result holds (code "200" is success).
package com.meizu.cloud.pushsdk.platform.message;

/**
 * Holds only the code, not the SDK's message text.
 */
public class BasicPushStatus {

    public static final String SUCCESS = "200";

    private final String code;

    public BasicPushStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
