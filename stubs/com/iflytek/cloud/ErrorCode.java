// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), whose recognizer needs iFlytek's
// cloud service: the result codes the stand-in gives.
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** No connection to the speech service (always the case here). */
    public static final int ERROR_NO_NETWORK = 20001;

    private ErrorCode() {
    }
}
