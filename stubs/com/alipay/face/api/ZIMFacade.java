// Stand-in for the Alipay face verification SDK (com.alipay.face.api.ZIMFacade), which films the
// user's face and has Alipay's service compare it with the ID. No camera or service here: verify
// answers, on the main thread after it returns, ZIMResponse code 2006 (not verified) - unless a
// test's own call to setNextOutcomeForTest(true) set it passed (code 1000), which holds for the
// next verify only. getMetaInfos gives this device's description as JSON; the custom UI and text
// configs are kept (there is no verification page to apply them to). The service keeps each
// verify's outcome under its certify id (outcomeOf), where the app's server reads it back.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {

    private static Boolean nextOutcome;
    private static boolean installed;
    private static final java.util.Map<String, Boolean> outcomes = new java.util.HashMap<>();

    private final Context context;
    private String customUIConfig;
    private String customTxtConfig;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static synchronized void install(Context context) {
        installed = true;
    }

    /** For tests only: the outcome of the next verify (true passed, false not verified). */
    public static synchronized void setNextOutcomeForTest(boolean passed) {
        nextOutcome = passed;
    }

    private static synchronized boolean takeOutcome() {
        boolean passed = nextOutcome != null && nextOutcome;
        nextOutcome = null;
        return passed;
    }

    /** The outcome the service holds for a certify id (what the server's describeFaceVerify answers), or null. */
    public static synchronized Boolean outcomeOf(String certifyId) {
        return outcomes.get(certifyId);
    }

    public static String getMetaInfos(Context context) {
        try {
            JSONObject o = new JSONObject();
            o.put("deviceType", "android");
            o.put("appName", context.getPackageName());
            o.put("osVersion", Build.VERSION.RELEASE);
            o.put("deviceModel", Build.MODEL);
            o.put("installed", installed);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean setCustomUIConfig(int type, String config) {
        customUIConfig = config;
        return true;
    }

    public boolean setCustomTxtConfig(int type, String config) {
        customTxtConfig = config;
        return true;
    }

    /**
     * useMsgBox and params are ignored in this stub, while the SDK's verify uses useMsgBox to
     * decide on its message box during verification.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> params, ZIMCallback callback) {
        final boolean passed = takeOutcome();
        synchronized (ZIMFacade.class) {
            outcomes.put(certifyId, passed);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = passed
                    ? new ZIMResponse(ZIMResponse.CODE_PASSED, "passed", "认证通过")
                    : new ZIMResponse(ZIMResponse.CODE_NOT_VERIFIED, "not verified", "认证未通过");
            if (callback != null) {
                callback.response(response);
            }
        });
    }
}
