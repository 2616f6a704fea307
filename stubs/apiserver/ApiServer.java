// Stand-in for the app's API server (which can't be had): a small HTTP server on this machine that
// answers the app's /clientapi/... POSTs from an in-memory Store seeded by /apiserver/seed.json.
// The app reaches it when the system property seltetix.api.base is set to baseUrl().
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static final String PREFIX = "/clientapi";

    /** Answers one endpoint: returns the "data" of a 200 answer (JsonElement), or a Raw body. */
    public interface Handler {
        Object handle(Request r);
    }

    /** A failed call: answered as {"message":{"statusCode":code,"statusMsg":msg}}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (page, file). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One call: its path after /clientapi, its form/query/multipart parameters and attached files. */
    public static class Request {
        public final String path;
        public final String base;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(String path, String base) {
            this.path = path;
            this.base = base;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public String need(String name) {
            String v = param(name);
            if (v.isEmpty()) throw new Fail("40001", "缺少参数" + name);
            return v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        StartApi.register(this);
        AccountApi.register(this);
        CommunityApi.register(this);
        MallApi.register(this);
        ArticleApi.register(this);
        MessageApi.register(this);
        MineApi.register(this);
        OtherApi.register(this);
    }

    /** Starts a server with a fresh store from the seed; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port, Store.fromSeed());
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint by its path after /clientapi; a path ending in "/*" takes any last segment. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in running; base URL: " + s.baseUrl());
        System.out.println("Start the app with -Dseltetix.api.base=" + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + PREFIX;
        Object answer;
        try {
            if (!path.startsWith(PREFIX + "/")) throw new Fail("404", "接口不存在");
            Request r = new Request(path.substring(PREFIX.length()), base);
            readParams(ex, r);
            Handler h = routes.get(r.path);
            if (h == null) h = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*");
            if (h == null) throw new Fail("404", "接口不存在");
            synchronized (store) {
                answer = h.handle(r);
            }
            if (!(answer instanceof Raw)) answer = envelope("200", "操作成功", (JsonElement) answer);
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope("500", "服务器错误", null);
        }
        byte[] body;
        String type;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).type;
        } else {
            // "{base}" in stored strings (image, page and file addresses) names this server.
            body = gson.toJson((JsonElement) answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("statusCode", code);
        m.addProperty("statusMsg", msg);
        JsonObject o = new JsonObject();
        o.add("message", m);
        if (data != null) o.add("data", data);
        return o;
    }

    private static void readParams(HttpExchange ex, Request r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Plain multipart reading: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        // ISO-8859-1 maps bytes 1:1 to chars, so the parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(headers, "name");
            if (name == null) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(headers, "filename") != null) r.files.put(name, bytes);
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
