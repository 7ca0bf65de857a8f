// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure), which the one-click
// login SDK needs before it runs and which may only start after the user's consent. It keeps the
// consent and the app key, channel and device type the app passed; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean policyGranted;
    private static boolean initialized;
    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static synchronized void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    /** Like the SDK, it stays uninitialised until the consent was submitted. */
    public static synchronized void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        if (!policyGranted) return;
        // deviceType and pushSecret are ignored here. Umeng's SDK uses the push secret for its
        // push service.
        appKey = appkey;
        channel = channelName;
        initialized = true;
    }
}
