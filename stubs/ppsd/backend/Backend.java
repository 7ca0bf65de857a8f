package ppsd.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * Stand-in for the app's backend server (its API, chat WebSocket and OSS file store), which this
 * machine can't reach. One small server on 127.0.0.1, on a free port chosen at start, built on the
 * served NanoHTTPD / NanoWSD server: every BaseApi path is a POST with a JSON body answered in the
 * BaseData shape ({code, msg, content, data}), the chat WebSocket is at /ws?token=, and the OSS
 * SDK's object requests go to /{bucket}/{key}. All data is kept in memory (Store) and every answer
 * is computed from what the app sent.
 *
 * start() also sets the system property "ppsd.server" to baseUrl(): Constant and OSSWrapper read
 * it when their classes load, so start the backend before the app touches them.
 *
 * Areas add their paths in a class of their own (see AuthApi, UserApi, ...) with route() and
 * open(), and name it in AREAS below.
 */
public final class Backend {

    /** The BaseData code that the app treats as success. */
    public static final int OK = 200;

    /** The system property that points the app's URLs at a server (Constant, OSSWrapper). */
    public static final String SETTING = "ppsd.server";

    /** Each area's registration, run at every start. One line an area. */
    private static final Runnable[] AREAS = {
            AuthApi::register,
            StartApi::register,
            UserApi::register,
            AppApi::register,
            OssApi::register,
            ChatApi::register,
            ChatroomApi::register,
            NoticeApi::register,
            EventsApi::register,
            MineApi::register,
            CommentApi::register,
            MateApi::register,
            NotesApi::register,
            ClubsApi::register,
    };

    private static final Object LOCK = new Object();
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static Server server;
    private static int lastPort;
    private static Store store;

    private static final class Route {
        final Handler handler;
        final boolean needsLogin;

        Route(Handler handler, boolean needsLogin) {
            this.handler = handler;
            this.needsLogin = needsLogin;
        }
    }

    private Backend() {
    }

    /** Adds a path that needs a logged-in user (401 without a valid token, 2070 for a banned one). */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, new Route(handler, true));
    }

    /** Adds a path that answers without a login (codes, login, app version, ...). */
    public static void open(String path, Handler handler) {
        ROUTES.put(path, new Route(handler, false));
    }

    /**
     * Starts the server with an empty store (or returns the running one's URL): on a free port, or
     * after a stop() on the port it had.
     */
    public static synchronized String start() {
        if (server != null) return baseUrl();
        synchronized (LOCK) {
            store = new Store();
            ROUTES.clear();
            for (Runnable area : AREAS) area.run();
        }
        // A restart takes the port it had before when that is still free, so URLs the app built
        // from "ppsd.server" (Constant and OSSWrapper read it once) stay valid.
        IOException failure = null;
        for (int attempt = 0; attempt < 2 && server == null; attempt++) {
            try {
                int port = attempt == 0 && lastPort > 0 ? lastPort : freePort();
                Server s = new Server(port);
                // No read timeout: the chat WebSocket stays open between messages.
                s.start(0, true);
                server = s;
                lastPort = port;
            } catch (IOException e) {
                failure = e;
            }
        }
        if (server == null) throw new IllegalStateException("the stand-in backend could not start", failure);
        System.setProperty(SETTING, baseUrl());
        return baseUrl();
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        ChatSocket.closeAll();
        server.stop();
        server = null;
    }

    /** http://127.0.0.1:PORT, the API root; the WebSocket is ws://127.0.0.1:PORT/ws. */
    public static synchronized String baseUrl() {
        if (server == null) throw new IllegalStateException("the stand-in backend is not running");
        return "http://127.0.0.1:" + server.getListeningPort();
    }

    public static Store store() {
        return store;
    }

    /** The last SMS code sent to the phone (what the user would read in the SMS), or null. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            Store.SmsCode c = store.smsCodes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** The answer of the last image captcha made for the phone, or null. */
    public static String kaptchaAnswer(String mobile) {
        synchronized (LOCK) {
            return store.kaptcha.get(mobile);
        }
    }

    /**
     * A one-click sign-in token for the phone number of this device's SIM, as the carrier would
     * issue it: /login/login_register (accountType 2, identityToken) signs in that number once.
     */
    public static String carrierToken(String mobile) {
        synchronized (LOCK) {
            String token = "carrier-" + java.util.UUID.randomUUID();
            store.carrierTokens.put(token, mobile);
            return token;
        }
    }

    /** Runs work under the store's lock, e.g. a test reading or setting stand-in data. */
    public static <T> T locked(java.util.function.Supplier<T> work) {
        synchronized (LOCK) {
            return work.get();
        }
    }

    static Object lock() {
        return LOCK;
    }

    /** Starts the backend alone and keeps it running; prints its URL and each SMS code it sends. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in backend: " + start());
        Thread.currentThread().join();
    }

    /** The BaseData shape: code and msg, and the content under both "content" and "data". */
    static JsonObject answer(int code, String msg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (content != null) {
            JsonElement c = content instanceof JsonElement ? (JsonElement) content : Store.GSON.toJsonTree(content);
            o.add("content", c);
            o.add("data", c);
            if (c.isJsonObject() && c.getAsJsonObject().has("records")) {
                for (String k : new String[]{"total", "current", "pages"}) o.add(k, c.getAsJsonObject().get(k));
            }
        }
        return o;
    }

    static byte[] readBody(NanoHTTPD.IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int n = length == null ? 0 : Integer.parseInt(length.trim());
        byte[] buf = new byte[n];
        InputStream in = session.getInputStream();
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) break;
            off += r;
        }
        return buf;
    }

    static NanoHTTPD.Response json(NanoHTTPD.Response.IStatus status, JsonObject body) {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    private static final class Server extends NanoWSD {
        Server(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return new ChatSocket(handshake);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                String path = session.getUri();
                Route route = ROUTES.get(path);
                if (route != null && session.getMethod() == Method.POST) return api(session, path, route);
                Response object = OssApi.serve(session);
                if (object != null) return object;
                // The body is read even so: left in a kept-alive connection it would spoil the next request (400).
                readBody(session);
                return json(Response.Status.NOT_FOUND, answer(ApiError.NOT_FOUND, "no such path: " + path, null));
            } catch (Exception e) {
                e.printStackTrace();
                return json(Response.Status.INTERNAL_ERROR, answer(500, String.valueOf(e), null));
            }
        }

        private Response api(IHTTPSession session, String path, Route route) throws IOException {
            String text = new String(readBody(session), StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>(session.getHeaders());
            JsonObject reply;
            synchronized (LOCK) {
                Store.User user = store.userByToken(headers.get("token"));
                try {
                    if (route.needsLogin) {
                        if (user == null) throw new ApiError(ApiError.UNAUTHORIZED, "登录已失效，请重新登录");
                        if (user.banned) throw new ApiError(ApiError.BANNED, "账号已被封禁");
                    }
                    Object content = route.handler.handle(new Call(path, headers, text, user));
                    reply = answer(OK, "success", content);
                } catch (ApiError e) {
                    reply = answer(e.code, e.getMessage(), null);
                }
            }
            return json(Response.Status.OK, reply);
        }
    }
}
