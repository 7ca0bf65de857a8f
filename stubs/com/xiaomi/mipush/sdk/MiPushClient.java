// Stand-in for Xiaomi's push SDK (com.xiaomi.mipush.sdk), which registers with Xiaomi's push
// service. registerPush registers at once: the regId (made once per app install and kept in the
// app's preferences, "mipush_stand_in") is then what getRegId gives; before any registerPush,
// getRegId gives null, as on a first start.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class MiPushClient {

    private static final String PREFS = "mipush_stand_in";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Ignores appKey and makes the regId locally; the real SDK gets it asynchronously from
     * Xiaomi's server.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences p = prefs(context);
        if (p.getString("regId", null) == null) {
            String regId = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("regId", regId).putString("appId", appId).apply();
        }
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }
}
