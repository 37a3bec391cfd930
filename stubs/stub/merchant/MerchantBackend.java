// Stand-in for the merchant back end (the merchant assistant's HTTP API, a server that cannot be had): a small HTTP server on loopback with in-memory state, each endpoint a route in one table, and the download host of its published files.
package stub.merchant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers as the app expects: HTTP 200 with {"status", "message", "data"}, status 1 on success.
 * The app finds it through the system property {@link #BASE_URL_SETTING} (read by the app's
 * Config when it loads); {@link #PORT_SETTING} picks the port (any free one when unset).
 * Parts add their endpoints with {@link #route} from a routes class installed in {@link #start}.
 */
public final class MerchantBackend {
    /** The setting the app's Config reads: the merchant back end's base URL. */
    public static final String BASE_URL_SETTING = "sme.merchant.baseUrl";
    public static final String PORT_SETTING = "sme.merchant.port";

    /** One endpoint: answers a call with the data of a status-1 envelope, or refuses it. */
    public interface Route {
        Object handle(Call call) throws Refusal;
    }

    private static MerchantBackend instance;

    public final MerchantState state = new MerchantState();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    /** The back end's download host, where the API host sends a request for a published file. */
    private final ServerSocket fileHost;

    private MerchantBackend(int port) throws IOException {
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "merchant-backend");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(threads);
        server.start();
        fileHost = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        threads.execute(() -> {
            while (true) {
                try {
                    Socket socket = fileHost.accept();
                    threads.execute(() -> serveFile(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Starts the server once (later calls return it) and points the app at it. */
    public static synchronized MerchantBackend start() {
        if (instance == null) {
            try {
                instance = new MerchantBackend(Integer.getInteger(PORT_SETTING, 0));
            } catch (IOException e) {
                throw new IllegalStateException("merchant back end cannot listen", e);
            }
            LoginRoutes.install(instance);
            StoreRoutes.install(instance);
            DishRoutes.install(instance);
            OrderRoutes.install(instance);
            MemberRoutes.install(instance);
            ProductRoutes.install(instance);
            FeedRoutes.install(instance);
            QrcodeRoutes.install(instance);
            OrderDealRoutes.install(instance);
            ComboRoutes.install(instance);
            MarketRoutes.install(instance);
            StaffRoutes.install(instance);
            DeviceRoutes.install(instance);
            MemberCardRoutes.install(instance);
            OptionRoutes.install(instance);
            if (System.getProperty(BASE_URL_SETTING) == null) {
                System.setProperty(BASE_URL_SETTING, instance.baseUrl());
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds an endpoint; paths match without case, repeated slashes and the "/cmcc" API prefix. */
    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    /** Serves a file (an app update's APK, a QR code picture) at this path, as the back end's download host does. */
    public void publishFile(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        if (p.startsWith("/cmcc/")) {
            p = p.substring("/cmcc".length());
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (files.containsKey(normalize(exchange.getRequestURI().getPath()))) {
            exchange.getResponseHeaders().set("Location",
                    "http://127.0.0.1:" + fileHost.getLocalPort() + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        int httpStatus = 200;
        JSONObject envelope = new JSONObject(true);
        try {
            // the app writes "base + / + /api/..." paths: a leading "//" is part of the path, not an authority
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Route route = routes.get(normalize(path));
            if (route == null) {
                httpStatus = 404;
                envelope.put("status", 0);
                envelope.put("message", "no such endpoint: " + path);
            } else {
                String text = body(exchange);
                Call call = new Call(exchange.getRequestMethod(), path,
                        query(q < 0 ? null : target.substring(q + 1)), json(text), text, exchange.getRequestHeaders());
                Object data = route.handle(call);
                envelope.put("status", 1);
                envelope.put("message", data instanceof Message ? ((Message) data).text : "success");
                if (!(data instanceof Message)) {
                    envelope.put("data", data);
                }
            }
        } catch (Refusal refusal) {
            httpStatus = refusal.httpStatus;
            envelope.put("status", refusal.status);
            envelope.put("message", refusal.getMessage());
            if (refusal.data != null) {
                envelope.put("data", refusal.data);
            }
        } catch (RuntimeException e) {
            httpStatus = 500;
            envelope.put("status", 0);
            envelope.put("message", "server error: " + e);
        }
        // a server writes every row in full: no fastjson "$ref" for a row that two lists share
        byte[] bytes = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The download host's answer to one request: the published file, or the range of it asked for ("Range: bytes=a-b",
     * as download managers ask), with its headers named as web servers name them ({@code Content-Length}, where the
     * JDK's HttpServer writes {@code Content-length}).
     */
    private void serveFile(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String path = URI.create(String.valueOf(in.readLine()).split(" ")[1]).getPath();
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.ROOT).matches("range: *bytes=\\d+-\\d*")) {
                    range = line.substring(line.indexOf('=') + 1);
                }
            }
            byte[] file = files.get(normalize(path));
            OutputStream out = socket.getOutputStream();
            if (file == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            int from = 0;
            int to = file.length - 1;
            if (range != null) {
                from = Integer.parseInt(range.substring(0, range.indexOf('-')));
                if (!range.endsWith("-")) {
                    to = Math.min(to, Integer.parseInt(range.substring(range.indexOf('-') + 1)));
                }
            }
            String head = (range == null ? "HTTP/1.1 200 OK\r\n"
                    : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + from + "-" + to + "/" + file.length + "\r\n")
                    + "Content-Type: " + (path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive") + "\r\n"
                    + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(file, from, to - from + 1);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request line
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toString(StandardCharsets.UTF_8).trim();
        }
    }

    private static JSONObject json(String text) {
        return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
    }

    /** Data of a success that carries only a message (the app passes the message on). */
    public static final class Message {
        final Object text;

        public Message(String text) {
            this.text = text;
        }

        /** An endpoint whose answer the app reads from "message" rather than "data". */
        public Message(JSONObject message) {
            this.text = message;
        }
    }
}
