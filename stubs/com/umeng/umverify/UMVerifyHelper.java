// Stand-in for the one-click carrier sign-in SDK (com.umeng.umverify.UMVerifyHelper), which asks the
// phone's mobile carrier for a sign-in token for the SIM's number. This machine has no carrier, so
// every request fails: checkEnvAvailable and getLoginToken answer onTokenFailed with
// {"code":"600008","msg":...} (the failure path). Only a test's own call to
// setCarrierTokenForTest(token) makes a carrier answer: then checkEnvAvailable answers
// onTokenSuccess {"code":"600024"} (sign-in available) and getLoginToken answers onTokenSuccess
// twice, {"code":"600001"} (sign-in page shown) and {"code":"600000","token":token}. No sign-in
// page is shown. Answers come on the main thread after the call returns, to the listener set when
// the call was made.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {

    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    public static final String CODE_ENV_CHECK_SUCCESS = "600024";
    public static final String CODE_NO_CARRIER = "600008";

    private static UMVerifyHelper instance;
    private static String carrierToken;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener authListener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig authUIConfig;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private boolean loggerEnable;
    private String sdkInfo;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    /** For tests only: the token the carrier gives from now on (null: no carrier, the default). */
    public static synchronized void setCarrierTokenForTest(String token) {
        carrierToken = token;
    }

    private static synchronized String carrierToken() {
        return carrierToken;
    }

    private static String json(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) {
                o.put("token", token);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(UMTokenResultListener listener, boolean success, String ret) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (success) {
                listener.onTokenSuccess(ret);
            } else {
                listener.onTokenFailed(ret);
            }
        });
    }

    private void noCarrier(UMTokenResultListener listener) {
        answer(listener, false, json(CODE_NO_CARRIER, "无运营商网络，无法一键登录", null));
    }

    public void checkEnvAvailable(int type) {
        UMTokenResultListener listener = authListener;
        if (carrierToken() == null) {
            noCarrier(listener);
        } else {
            answer(listener, true, json(CODE_ENV_CHECK_SUCCESS, "终端支持认证", null));
        }
    }

    /**
     * timeout is ignored: the answers come as soon as the main thread runs its queue. The SDK
     * fails the request when the timeout runs out.
     */
    public void getLoginToken(Context context, int timeout) {
        UMTokenResultListener listener = authListener;
        String token = carrierToken();
        if (token == null) {
            noCarrier(listener);
            return;
        }
        answer(listener, true, json(CODE_START_AUTH_PAGE_SUCCESS, "唤起授权页成功", null));
        answer(listener, true, json(CODE_GET_TOKEN_SUCCESS, "获取token成功", token));
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void setAuthSDKInfo(String info) {
        // The key is only kept and never checked. The SDK checks it and fails its requests when
        // the key is not valid.
        sdkInfo = info;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void closeAuthPageReturnBack(boolean close) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    /** No sign-in page is ever shown, so there is nothing to close. */
    public void quitLoginPage() {
    }

    public void releasePreLoginResultListener() {
    }

    /**
     * The sign-in page's agreement box. No page is shown for anyone to tick it, so it stays as the
     * UI config set it (setPrivacyState; unticked without a config).
     */
    public boolean queryCheckBoxIsChecked() {
        return authUIConfig != null && Boolean.TRUE.equals(authUIConfig.get("PrivacyState"));
    }
}
