// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechRecognizer), which sends the
// recorded speech to iFlytek's cloud service. The service can't be reached from here, so a session
// gives no text: startListening begins it (onBeginOfSpeech), and stopListening ends it with
// onEndOfSpeech and then onError(ErrorCode.ERROR_NO_NETWORK). cancel drops the session silently.
// Set-up succeeds (onInit(ErrorCode.SUCCESS)); parameters are kept. Callbacks come on the main
// thread after the call returns.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean destroyed;

    private SpeechRecognizer(InitListener initListener) {
        if (initListener != null) {
            handler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
    }

    /**
     * This stub always returns a recognizer, even before SpeechUtility.createUtility, unlike the
     * iFlytek SDK, which returns null until the utility has been created.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /** Setting PARAMS to null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (destroyed) {
            return ErrorCode.ERROR_NO_NETWORK;
        }
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == listener && listener != null) {
                listener.onBeginOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        handler.post(() -> {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ErrorCode.ERROR_NO_NETWORK, "无有效的网络连接"));
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        destroyed = true;
        return true;
    }
}
