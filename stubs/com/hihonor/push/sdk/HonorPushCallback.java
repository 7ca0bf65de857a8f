// Stand-in for Honor's push SDK (com.hihonor.push.sdk): the answer of a push service call.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorString);
}
