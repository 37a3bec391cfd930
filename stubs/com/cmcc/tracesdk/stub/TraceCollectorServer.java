// Stand-in for the trace SDK's report server (TRACEProbeService/accept): receives the uploads on loopback and keeps them.
package com.cmcc.tracesdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Accepts POST /TRACEProbeService/accept with the form field "content" (the Base64 text of the
 * report JSON), decodes it and keeps the JSON text in arrival order. Answers 200 "ok" to a report
 * it could decode and 400 to anything else, so the SDK keeps a report it could not deliver.
 */
public final class TraceCollectorServer {

    public static final String PATH = "/TRACEProbeService/accept";

    private final HttpServer server;
    private final List<String> reports = new ArrayList<>();

    private TraceCollectorServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on 127.0.0.1 at a free port.
     */
    public static TraceCollectorServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TraceCollectorServer collector = new TraceCollectorServer(http);
        http.createContext(PATH, collector::handle);
        http.start();
        return collector;
    }

    /**
     * The address to give the SDK as its server.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /**
     * The decoded reports received so far (JSON text with "header" and "body").
     */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String report = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            report = decode(readAll(exchange.getRequestBody()));
        }
        if (report != null) {
            synchronized (this) {
                reports.add(report);
            }
        }
        byte[] answer = (report != null ? "ok" : "bad report").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(report != null ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * The JSON text in the form field "content", or null when there is none or it is not Base64
     * of a JSON object.
     */
    private static String decode(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !"content".equals(pair.substring(0, eq))) {
                continue;
            }
            try {
                String base64 = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                String json = new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
                return json.trim().startsWith("{") ? json : null;
            } catch (IllegalArgumentException | IOException e) {
                return null;
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
