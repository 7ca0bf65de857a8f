// Stand-in for OPPO's push SDK (com.heytap.msp.push): the answers of the push service calls.
// onRegister gets (code, registerId, packageName, miniPackageName); code 0 is success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId, String packageName, String miniPackageName);

    void onUnRegister(int code, String packageName, String miniPackageName);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);

    void onError(int code, String message, String packageName, String miniPackageName);
}
