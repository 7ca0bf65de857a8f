// Stand-in for the one-click carrier sign-in SDK (com.umeng.umverify): gets the SDK's answers as
// JSON text ({"code": ..., "msg": ..., "token": ...}).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
