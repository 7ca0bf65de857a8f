/*
 * Sits in the OkHttp chain after the call has returned and reads the whole answer body as text. It
 * then decides from the parsed JSON whether to throw or to hand on a response rebuilt around the
 * same text.
 */
package com.aldatro.ppsd.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads each JSON answer's BaseData code: an answer whose code is not {@link #SUCCESS_CODE}
 * becomes an {@link ApiException} with that code and the answer's msg, which reaches the
 * request's error callback; a success answer goes on to its callback unchanged. Answers that are
 * not JSON objects (files, plain text) pass untouched.
 */
public class ApiResponseInterceptor implements Interceptor {

    public static final int SUCCESS_CODE = 200;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) return response;
        MediaType contentType = body.contentType();
        // Only a json subtype is inspected. For example, application/json; charset=utf-8 is read,
        // while image/png passes, and so does application/problem+json, whose subtype is not
        // exactly json. A missing content type is read too.
        if (contentType != null && !"json".equalsIgnoreCase(contentType.subtype())) return response;

        // string() reads and consumes the body, so the response must be rebuilt below before it
        // goes on.
        String text = body.string();
        JsonObject json = null;
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) json = element.getAsJsonObject();
        } catch (JsonParseException ignored) {
        }
        // For example, {"code":200} passes, while {"msg":"x"} with no code gets code -1 and
        // throws. A JSON object with neither key, or any non-object, is not checked.
        if (json != null && (json.has("code") || json.has("msg"))) {
            JsonElement codeEl = json.get("code");
            int code = codeEl == null || codeEl.isJsonNull()
                    ? ApiException.REQUEST_ERROR_CODE_IS_NULL : codeEl.getAsInt();
            if (code != SUCCESS_CODE) {
                JsonElement msgEl = json.get("msg");
                String msg = msgEl == null || msgEl.isJsonNull() ? "" : msgEl.getAsString();
                // Closes the consumed response before throwing, since no caller will receive it to
                // close.
                response.close();
                throw new ApiException(code, msg);
            }
        }
        return response.newBuilder()
                .body(ResponseBody.create(contentType, text))
                .build();
    }
}
