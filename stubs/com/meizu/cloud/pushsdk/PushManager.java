// Stand-in for Meizu's push SDK (com.meizu.cloud.pushsdk.PushManager), which registers with
// Meizu's push service on Meizu phones. register answers later on the main thread: it makes the
// push id (once per app install, kept in the app's preferences "meizu_push_stand_in"), then tells
// the app's MzPushMessageReceiver through a broadcast (action
// MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK, to this package; the receiver must declare it),
// which calls onRegisterStatus. getPushId gives the id once registered, null before.
// isBrandMeizu reads Build.BRAND / Build.MANUFACTURER.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PushManager {

    private static final String PREFS = "meizu_push_stand_in";

    private PushManager() {
    }

    public static boolean isBrandMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * appId and appKey are never read and no service is contacted; the id is made on the device.
     */
    public static void register(Context context, String appId, String appKey) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences p = prefs(app);
            String pushId = p.getString("pushId", null);
            if (pushId == null) {
                pushId = "MZ" + UUID.randomUUID().toString().replace("-", "");
                p.edit().putString("pushId", pushId).apply();
            }
            Intent intent = new Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK);
            intent.setPackage(app.getPackageName());
            intent.putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId);
            app.sendBroadcast(intent);
        });
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", null);
    }
}
