// Stand-in for the Alipay face verification SDK (com.alipay.face.api): the outcome of a
// verification. code 1000 is passed; the stand-in's other code is 2006, not verified.
package com.alipay.face.api;

public class ZIMResponse {

    public static final int CODE_PASSED = 1000;
    public static final int CODE_NOT_VERIFIED = 2006;

    public int code;
    public String reason;
    public String msg;

    public ZIMResponse(int code, String reason, String msg) {
        this.code = code;
        this.reason = reason;
        this.msg = msg;
    }
}
