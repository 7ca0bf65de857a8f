// Stand-in for Honor's push SDK (com.hihonor.push.sdk.HonorPushClient), which gets a push token
// from Honor's push service on Honor phones (checkSupportHonorPush reads Build.BRAND /
// Build.MANUFACTURER). getPushToken answers on the main thread through the callback: onSuccess
// with a token made once per app install (kept in the app's preferences "honor_push_stand_in")
// after init on a supported phone, else onFailure.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "honor".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public synchronized void init(Context context, boolean autoInitEnabled) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        final Context app;
        synchronized (this) {
            app = context;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (app == null || !checkSupportHonorPush(app)) {
                callback.onFailure(-1, "Honor push is not supported or not initialized");
                return;
            }
            SharedPreferences p = app.getSharedPreferences("honor_push_stand_in", Context.MODE_PRIVATE);
            String token = p.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                p.edit().putString("token", token).apply();
            }
            callback.onSuccess(token);
        });
    }
}
