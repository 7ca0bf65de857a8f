package ppsd.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

/**
 * Part of the stand-in for the app's backend server (see Backend): the Aliyun OSS side. /oss_config
 * hands out temporary credentials (OssConfig); with "ppsd.server" set, OSSWrapper points the served
 * OSS SDK at this server, which then addresses objects path-style: PUT /{bucket}/{key} stores a
 * file, POST /{bucket}/{key}?append&position=N appends to one, GET / HEAD serve it back. Stored
 * files are public to read, as at the app's FILE_HEAD and VIDEO_FILE_HEAD URLs; a file put into
 * another bucket is also served under the same key from FILE_HEAD's bucket.
 */
public final class OssApi {
    static final List<String> BUCKETS = Arrays.asList("ppsd", "ppsd-safe", "ppsd-video");
    /** How long handed-out credentials last. */
    static final long KEY_TTL_MS = 60 * 60 * 1000L;

    private OssApi() {
    }

    static void register() {
        Backend.open("/oss_config", c -> {
            Store.OssKey key = new Store.OssKey();
            key.secret = token(c.store(), 30);
            key.securityToken = token(c.store(), 96);
            key.expiresAt = System.currentTimeMillis() + KEY_TTL_MS;
            key.userId = c.user == null ? null : c.user.id;
            String id = "STS." + token(c.store(), 24);
            c.store().ossKeys.put(id, key);
            JsonObject o = new JsonObject();
            o.addProperty("accessKeyId", id);
            o.addProperty("accessKeySecret", key.secret);
            o.addProperty("securityToken", key.securityToken);
            // As STS gives it: UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'" (OssConfigResultHandler turns it into the
            // epoch milliseconds OSSWrapper.isTokenExpiration reads).
            o.addProperty("expiration", java.time.Instant.ofEpochMilli(key.expiresAt)
                    .truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            return o;
        });
    }

    private static String token(Store store, int chars) {
        byte[] b = new byte[chars];
        store.random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b).substring(0, chars);
    }

    /** An object request, or null when the path names no bucket. */
    static NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) throws IOException {
        String path = session.getUri();
        int slash = path.indexOf('/', 1);
        if (slash < 0) return null;
        String bucket = path.substring(1, slash);
        String key = path.substring(slash + 1);
        if (!BUCKETS.contains(bucket) || key.isEmpty()) return null;
        NanoHTTPD.Method method = session.getMethod();
        if (method == NanoHTTPD.Method.PUT || method == NanoHTTPD.Method.POST) {
            byte[] body = Backend.readBody(session);
            synchronized (Backend.lock()) {
                return write(session, bucket, key, body);
            }
        }
        if (method == NanoHTTPD.Method.GET || method == NanoHTTPD.Method.HEAD) {
            Store.StoredObject o;
            synchronized (Backend.lock()) {
                Store store = Backend.store();
                o = store.objects.get(bucket + "/" + key);
                if (o == null && bucket.equals("ppsd")) o = store.objects.get("ppsd-safe/" + key);
            }
            if (o == null) return error(NanoHTTPD.Response.Status.NOT_FOUND, "NoSuchKey", "The specified key does not exist.");
            // HEAD answers with an empty body and a Content-Length of 0, unlike OSS, whose
            // HeadObject reports the object's real size. Range headers are never read, so GET
            // always returns the whole object, whereas OSS serves just the requested range.
            NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, o.contentType,
                    new ByteArrayInputStream(method == NanoHTTPD.Method.HEAD ? new byte[0] : o.bytes),
                    method == NanoHTTPD.Method.HEAD ? 0 : o.bytes.length);
            r.addHeader("ETag", "\"" + o.etag + "\"");
            return r;
        }
        return null;
    }

    private static NanoHTTPD.Response write(NanoHTTPD.IHTTPSession session, String bucket, String key, byte[] body) {
        Store store = Backend.store();
        Map<String, String> h = session.getHeaders();
        String auth = h.getOrDefault("authorization", "");
        String id = auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : "";
        // Only the access key id and the security token are checked; the request signature made
        // with the secret is never verified, unlike Aliyun OSS, which rejects a request whose
        // signature does not match.
        Store.OssKey cred = store.ossKeys.get(id);
        if (cred == null || !cred.securityToken.equals(h.get("x-oss-security-token")))
            return error(NanoHTTPD.Response.Status.FORBIDDEN, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        if (cred.expiresAt < System.currentTimeMillis())
            return error(NanoHTTPD.Response.Status.FORBIDDEN, "SecurityTokenExpired", "The security token you provided has expired.");
        String objectName = bucket + "/" + key;
        Store.StoredObject o = store.objects.get(objectName);
        if (session.getMethod() == NanoHTTPD.Method.POST) {
            // appendObject: the position must be the current length
            if (!session.getParameters().containsKey("append"))
                return error(NanoHTTPD.Response.Status.BAD_REQUEST, "InvalidArgument", "Only PUT and append uploads are served.");
            long position = Long.parseLong(session.getParms().getOrDefault("position", "0"));
            long length = o == null ? 0 : o.bytes.length;
            if (position != length)
                return error(NanoHTTPD.Response.Status.CONFLICT, "PositionNotEqualToLength", "Position is not equal to file length");
            if (o != null) {
                byte[] joined = Arrays.copyOf(o.bytes, o.bytes.length + body.length);
                System.arraycopy(body, 0, joined, o.bytes.length, body.length);
                body = joined;
            }
        }
        Store.StoredObject stored = new Store.StoredObject();
        stored.bytes = body;
        stored.contentType = h.getOrDefault("content-type", "application/octet-stream");
        stored.etag = md5(body);
        stored.userId = cred.userId;
        stored.storedAt = System.currentTimeMillis();
        store.objects.put(objectName, stored);
        NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain", "");
        r.addHeader("ETag", "\"" + stored.etag + "\"");
        r.addHeader("x-oss-request-id", UUID.randomUUID().toString());
        if (session.getMethod() == NanoHTTPD.Method.POST) r.addHeader("x-oss-next-append-position", String.valueOf(body.length));
        return r;
    }

    private static NanoHTTPD.Response error(NanoHTTPD.Response.IStatus status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        return NanoHTTPD.newFixedLengthResponse(status, "application/xml", new ByteArrayInputStream(b), b.length);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
