/*
 * An OkHttp interceptor that signs JSON request bodies. Each request gets a timestamp in seconds
 * and a random nonce merged into its top-level JSON object. The object is converted to plain Java
 * maps and lists, encoded by CanonicalJsonUtil and signed by Constant.sign, and the signature is
 * added as one more field before the body is replaced. The field names come from the SignConfig
 * passed in. Requests with no body, or with a JSON array body, pass through unchanged.
 */
package com.aldatro.ppsd.http;

import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.bean.SignConfig;
import com.aldatro.ppsd.utils.CanonicalJsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {

    /**
     * Shared across requests; each nonce is random bytes encoded URL-safe without padding.
     */
    private final SecureRandom secureRandom = new SecureRandom();
    private final Base64.Encoder base64Encoder = Base64.getUrlEncoder().withoutPadding();
    private final SignConfig config;

    public SignInterceptor(SignConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        long ts = System.currentTimeMillis() / 1000;
        // 24 bytes encode to exactly 32 Base64 characters, because 24 is a multiple of 3 and no
        // padding is needed.
        String nonce = randomNonce(24);
        original = signAndRebuild(original, ts, nonce);
        return chain.proceed(original);
    }

    private Request signAndRebuild(Request request, long ts, String nonce) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            // Requests without a body, such as GET, are sent unsigned.
            return request;
        }

        // 读取原始 body
        Buffer buffer = new Buffer();
        // The original body is written out once here. It is replaced afterwards, so the request
        // never needs it again.
        body.writeTo(buffer);
        String bodyStr = buffer.readUtf8();

        JsonObject root;
        JsonElement rootEl = JsonParser.parseString(bodyStr);
        // A blank body is signed as an empty object, so the sent body holds only ts, nonce and
        // sign.
        if(bodyStr==null||bodyStr.trim().isEmpty()){//空请求体时使用空对象
            root = new JsonObject();
        }else{
            if(rootEl.isJsonArray()){
                // Only JSON objects can take the extra fields. A body that is neither an object
                // nor an array, such as a bare number, makes getAsJsonObject throw
                // IllegalStateException.
                return request;
            }
            root = JsonParser.parseString(bodyStr).getAsJsonObject();
        }
        // ts and nonce go in before the canonical string is built, so the signature covers them. A
        // field already using either key is overwritten.
        root.addProperty(config.tsKey, ts);
        root.addProperty(config.nonceKey, nonce);
        String canonical = CanonicalJsonUtil.encode(jsonObjectToMap(root));
        // 签名
        String sign = Constant.INSTANCE.sign(canonical);
        // The sign field is added after signing, so it is not part of the signed string.
        root.addProperty(config.signKey, sign);
        // 构造新 body
        RequestBody newBody = RequestBody.create(
                MediaType.get("application/json; charset=utf-8"),
                root.toString()
        );
        // post() sets the method, so any request with a body leaves as POST with a JSON content
        // type, whatever its original method was.
        return request.newBuilder()
                .post(newBody)
                .build();
    }

    private String randomNonce(int byteLen) {
        byte[] buf = new byte[byteLen];
        secureRandom.nextBytes(buf);
        return base64Encoder.encodeToString(buf);
    }

    /**
     * Object fields holding JSON null, at the top level or nested, match no branch and are left
     * out of the map. Arrays instead go through convertJsonElement, which keeps null items and
     * null object fields.
     */
    private static Map<String, Object> jsonObjectToMap(JsonObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    // A number is split on whether its text has a dot: 1.5 becomes a Double and 42
                    // becomes a Long.
                    String s = primitive.getAsString();
                    if (s.contains(".")) {
                        map.put(key, primitive.getAsDouble());
                    } else {
                        map.put(key, primitive.getAsLong());
                    }
                } else if (primitive.isBoolean()) {
                    map.put(key, primitive.getAsBoolean());
                } else if (primitive.isString()) {
                    map.put(key, primitive.getAsString());
                }
            } else if (value.isJsonObject()) {
                // 递归处理嵌套对象
                map.put(key, jsonObjectToMap(value.getAsJsonObject()));
            } else if (value.isJsonArray()) {
                // 处理数组（递归转换数组元素）
                List<Object> list = new ArrayList<>();
                for (JsonElement item : value.getAsJsonArray()) {
                    list.add(convertJsonElement(item));
                }
                map.put(key, list);
            }
        }
        return map;
    }
    /**
     * Converts array items, and objects found inside arrays, keeping field order in a
     * LinkedHashMap.
     */
    private static Object convertJsonElement(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        } else if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                String s = primitive.getAsString();
                if (s.contains(".")) {
                    return primitive.getAsDouble();
                } else {
                    // 大整数可能超出Integer范围，统一用Long
                    return primitive.getAsLong();
                }
            } else if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            } else {
                return primitive.getAsString();
            }
        } else if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(convertJsonElement(item));
            }
            return list;
        } else if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), convertJsonElement(e.getValue()));
            }
            return map;
        }
        return element.toString();
    }
}
