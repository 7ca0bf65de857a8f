// Stand-in for OPPO's push SDK (com.heytap.msp.push.HeytapPushManager), which registers with OPPO's
// push service on OPPO, OnePlus and realme phones (isSupportPush reads Build.BRAND /
// Build.MANUFACTURER). register answers on the main thread through the callback: onRegister(0,
// registerId, package, null) with an id made once per app install (kept in the app's preferences
// "heytap_push_stand_in"); on other phones, or before init, onError.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {

    private static boolean initialized;

    private HeytapPushManager() {
    }

    /**
     * The context and needLog are ignored in this stub, whereas OPPO's SDK uses needLog to turn
     * its own logging on or off.
     */
    public static synchronized void init(Context context, boolean needLog) {
        initialized = true;
    }

    public static boolean isSupportPush(Context context) {
        for (String brand : new String[]{"oppo", "oneplus", "realme"}) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The appKey and appSecret are never read in this stub, while OPPO's SDK sends them to its
     * push service when registering.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final boolean ready;
        synchronized (HeytapPushManager.class) {
            ready = initialized && isSupportPush(app);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (!ready) {
                callback.onError(-1, "push is not supported or not initialized", app.getPackageName(), null);
                return;
            }
            SharedPreferences p = app.getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
            String id = p.getString("registerId", null);
            if (id == null) {
                id = "OPPO_" + UUID.randomUUID().toString().replace("-", "");
                p.edit().putString("registerId", id).apply();
            }
            callback.onRegister(0, id, app.getPackageName(), null);
        });
    }
}
