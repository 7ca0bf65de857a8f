// Stand-in for Huawei's push SDK (com.huawei.hms.aaid.HmsInstanceId), which gets a push token from
// HMS Core on Huawei phones. getToken (a blocking call, made off the main thread) gives a token
// made once per app install (kept in the app's preferences "hms_push_stand_in") on a phone whose
// Build.MANUFACTURER / Build.BRAND is Huawei; elsewhere there is no HMS Core and it throws
// ApiException.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"huawei".equalsIgnoreCase(Build.BRAND)) {
            throw new ApiException(-1, "HMS Core is not available on this device");
        }
        if (appId == null || appId.isEmpty() || scope == null || scope.isEmpty()) {
            throw new ApiException(-1, "appId and scope are required");
        }
        synchronized (HmsInstanceId.class) {
            SharedPreferences p = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
            String token = p.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
                p.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
