// Stand-in for the one-click carrier sign-in SDK (com.umeng.umverify): told of clicks on the
// sign-in page (code is the control's code, jsonString its details).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
