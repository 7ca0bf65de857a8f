// Stand-in for the Alipay face verification SDK (com.alipay.face.api): gets the outcome of
// ZIMFacade.verify.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
