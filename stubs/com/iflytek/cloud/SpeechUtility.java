// Stand-in for iFlytek's speech SDK entry (com.iflytek.cloud.SpeechUtility), whose engine can't
// run here. createUtility keeps the parameters the app started it with ("appid=..."); the
// recognizer stand-in works without it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
