// Stand-in for vivo's push SDK (com.vivo.push.util.VivoPushException): push can't run here.
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
