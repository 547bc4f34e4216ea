/*
 * The backend stand-in: the app's server can't be reached, so this small server answers the
 * app's endpoints on 127.0.0.1, on in-memory state seeded from seed.json. Requests are form posts
 * whose one field "param" holds JSON; replies are {"m_istatus","m_strMessage","m_object"} with 1
 * for success. It also keeps uploaded files under /files/ (the cloud-storage replacement's store),
 * and runs the message server (MessageServer) the app's long connection reaches.
 * Run: java -cp <classes and fastjson> backend.BackendServer [port]   (default 8080)
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** An endpoint: turns a request into a reply. */
    public interface Api {
        Reply handle(Request request);
    }

    /** The request's "param" JSON. */
    public static class Request {
        public final JSONObject param;

        Request(JSONObject param) {
            this.param = param;
        }

        public String str(String key) {
            String value = param.getString(key);
            return value == null ? "" : value;
        }

        public int num(String key, int def) {
            String value = param.getString(key);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int userId() {
            return num("userId", 0);
        }
    }

    public static class Reply {
        final int status;
        final String message;
        final Object object;

        Reply(int status, String message, Object object) {
            this.status = status;
            this.message = message;
            this.object = object;
        }
    }

    public static Reply ok(Object object) {
        return new Reply(1, "操作成功", object);
    }

    public static Reply ok(String message, Object object) {
        return new Reply(1, message, object);
    }

    public static Reply fail(int status, String message) {
        return new Reply(status, message, null);
    }

    /** A list page as the app's PageBean reads it: data and pageCount. */
    public static JSONObject page(java.util.List<?> all, Request request, int defaultSize) {
        int size = Math.max(1, request.num("size", request.num("pageSize", defaultSize)));
        int pageNo = Math.max(1, request.num("page", 1));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject();
        page.put("data", new java.util.ArrayList<>(all.subList(from, to)));
        page.put("pageCount", (all.size() + size - 1) / size);
        page.put("total", String.valueOf(all.size()));
        return page;
    }

    public final Store store;
    public final MessageServer messages = new MessageServer();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/app/", this::serveApi);
        http.createContext("/files/", this::serveFile);
        SignInApi.register(this);
        TabsApi.register(this);
        ActorApi.register(this);
        ContentApi.register(this);
        ProfileApi.register(this);
        HomeApi.register(this);
        MoneyApi.register(this);
        MineApi.register(this);
        AccountApi.register(this);
        CallApi.register(this);
        DictionaryApi.register(this);
        RelationApi.register(this);
        PostDynamicApi.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.messages.start();
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://127.0.0.1:" + server.port() + "/, messages on port "
                + MessageServer.PORT);
    }

    public void route(String path, Api api) {
        routes.put("/" + path, api);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL as the app's SplashActivity.SERVERs takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Keeps a file under /files/ as an upload does, and returns its URL. */
    public String putFile(String key, byte[] data) {
        files.put(key, data);
        return baseUrl() + "files/" + key;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        messages.stop();
    }

    public static void log(String message) {
        System.out.println("[backend] " + message);
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        Api api = routes.get(exchange.getRequestURI().getPath());
        if (api == null) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject param = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "param".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                String json = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!json.isEmpty()) {
                    param = JSON.parseObject(json);
                }
            }
        }
        Request request = new Request(param);
        Reply reply;
        if (param.containsKey("userId") && request.userId() != 0 && store.user(request.userId()) == null) {
            reply = fail(-1020, "登录已失效");
        } else {
            try {
                reply = api.handle(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail(0, "服务器异常");
            }
        }
        JSONObject out = new JSONObject();
        out.put("m_istatus", reply.status);
        out.put("m_strMessage", reply.message);
        out.put("m_object", reply.object);
        send(exchange, 200, JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] data = files.get(key);
            if (data == null) {
                send(exchange, 404, new byte[0], "application/octet-stream");
            } else {
                send(exchange, 200, data, "application/octet-stream");
            }
        } else {
            files.put(key, readAll(exchange.getRequestBody()));
            send(exchange, 200, (baseUrl() + "files/" + key).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
