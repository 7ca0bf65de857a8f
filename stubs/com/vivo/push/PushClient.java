// Stand-in for vivo's push SDK (com.vivo.push.PushClient), which registers with vivo's push service
// on vivo phones. initialize throws VivoPushException on other phones (Build.BRAND /
// Build.MANUFACTURER not vivo). turnOnPush registers: it makes the reg id (once per app install,
// kept in the app's preferences "vivo_push_stand_in"), then on the main thread tells the listener
// onStateChanged(0) and the app's OpenClientPushMessageReceiver (broadcast ACTION_RECEIVE to this
// package; the receiver must declare it) onReceiveRegId. getRegId gives the id once registered.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize() throws VivoPushException {
        // Only the brand and maker are checked here. The vivo app id and api key in the app's
        // manifest are not checked, though the SDK needs them to start.
        if (!"vivo".equalsIgnoreCase(Build.BRAND) && !"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new VivoPushException("vivo push is not supported on this device");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        final boolean ready = initialized;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onStateChanged(-1);
                }
                return;
            }
            String regId = prefs().getString("regId", null);
            if (regId == null) {
                // The id is made on the phone here, not given by vivo's push server as in the SDK.
                // So no server can send pushes to it.
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("regId", regId).apply();
            }
            if (listener != null) {
                listener.onStateChanged(0);
            }
            Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
            context.sendBroadcast(intent);
        });
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }
}
