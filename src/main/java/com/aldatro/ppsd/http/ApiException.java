/*
 * Carries the server's numeric code next to the text that IOException keeps as its message.
 */
package com.aldatro.ppsd.http;

import java.io.IOException;

/**
 * An answer of the server that is not a success: its BaseData code (statusCode) and msg
 * (message). {@link ApiResponseInterceptor} raises it, so a request's error callback gets it
 * instead of a BaseData with that code.
 */
public class ApiException extends IOException {

    /** The answer carried no code (a record that is not there, e.g. an unknown user). */
    public static final int REQUEST_ERROR_CODE_IS_NULL = -1;

    private final int statusCode;

    /**
     * message becomes getMessage(); the interceptor passes an empty string when the answer had no
     * msg.
     */
    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
