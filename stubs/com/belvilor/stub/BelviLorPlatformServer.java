// Stand-in for the BelviLor video cloud platform that BelvilorApi talks to: a loopback HTTP server with digest login, device tree, PTZ, presets, recordings and stream addresses.
package com.belvilor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every request must carry HTTP digest credentials of a known user (realm "belvilor", qop auth):
 * without them the answer is 401 with a fresh nonce in WWW-Authenticate and resultCode 100001.
 * The state lives in memory: users, an organization tree of cameras, presets per camera,
 * recordings per camera, and the PTZ commands received.
 */
public final class BelviLorPlatformServer {

    private static final String REALM = "belvilor";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** One node of the device tree; cameras carry a payload. */
    private static final class Node {
        final String id;
        final String label;
        final String parentId;
        final boolean camera;
        final int status;

        Node(String id, String label, String parentId, boolean camera, int status) {
            this.id = id;
            this.label = label;
            this.parentId = parentId;
            this.camera = camera;
            this.status = status;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> presets = new HashMap<>();
    private final Map<String, List<String[]>> recordings = new HashMap<>();
    private final List<String> ptzCommands = new ArrayList<>();

    private BelviLorPlatformServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on 127.0.0.1 at a free port.
     */
    public static BelviLorPlatformServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BelviLorPlatformServer platform = new BelviLorPlatformServer(http);
        http.createContext("/", platform::handle);
        http.start();
        return platform;
    }

    /**
     * "127.0.0.1:port", the form of the server address that the app stores (IP_ADDRESS).
     */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String name, String password) {
        users.put(name, password);
    }

    /**
     * An organization under parentId ("" for the top level).
     */
    public synchronized void addOrganization(String id, String name, String parentId) {
        nodes.put(id, new Node(id, name, parentId, false, 0));
    }

    /**
     * A camera under parentId; status 1 online, 2 offline.
     */
    public synchronized void addCamera(String id, String name, String parentId, int status) {
        nodes.put(id, new Node(id, name, parentId, true, status));
    }

    /**
     * A recording of the camera, times as "yyyy-MM-dd HH:mm:ss".
     */
    public synchronized void addRecording(String cameraId, String beginTime, String endTime) {
        recordings.computeIfAbsent(cameraId, k -> new ArrayList<>()).add(new String[]{beginTime, endTime});
    }

    /**
     * The PTZ commands received, each as "cameraId opCode".
     */
    public synchronized List<String> ptzCommands() {
        return new ArrayList<>(ptzCommands);
    }

    /**
     * The presets of a camera, index to name.
     */
    public synchronized Map<String, String> presets(String cameraId) {
        return new LinkedHashMap<>(presets.getOrDefault(cameraId, new LinkedHashMap<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = readAll(exchange.getRequestBody());
        String uri = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestMethod(), uri)) {
            String nonce = new BigInteger(64, random).toString(16);
            exchange.getResponseHeaders().add("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + nonce + "\", opaque=\"" + nonce + "\"");
            send(exchange, 401, result("100001", "unauthorized"));
            return;
        }
        JsonObject request;
        try {
            JsonElement parsed = JsonParser.parseString(body.isEmpty() ? "{}" : body);
            request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, result("100400", "bad request"));
            return;
        }
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), request);
        }
        if (answer == null) {
            send(exchange, 404, result("100404", "no such api"));
        } else {
            send(exchange, 200, answer);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "/uas/v1/api/udc/device/tree":
                return deviceTree(request.has("type") ? request.get("type").getAsInt() : 1, text(request, "parentId"));
            case "/dcs/v1/api/ptz/control": {
                Node camera = camera(text(request, "cameraId"));
                if (camera == null) {
                    return result("100404", "camera not found");
                }
                ptzCommands.add(camera.id + " " + text(request, "opCode"));
                return result("0", "success");
            }
            case "/uas/v1/api/media/live":
            case "/uas/v1/api/audio/talk": {
                Node camera = camera(text(request, "cameraId"));
                if (camera == null || camera.status == 2) {
                    return result("100410", camera == null ? "camera not found" : "camera offline");
                }
                JsonObject live = result("0", "success");
                String kind = path.endsWith("talk") ? "talk" : "live";
                live.addProperty("url", "rtsp://" + address() + "/" + kind + "/" + camera.id
                        + (request.has("streamType") ? "/" + request.get("streamType").getAsInt() : ""));
                return live;
            }
            case "/uas/v1/api/record/list":
                return recordList(request);
            case "/uas/v1/api/record/url": {
                JsonObject vod = request.has("vodInfo") ? request.getAsJsonObject("vodInfo") : new JsonObject();
                String cameraId = text(request, "cameraId");
                if (findRecording(cameraId, text(vod, "beginTime"), text(vod, "endTime")) == null) {
                    return result("100404", "recording not found");
                }
                JsonObject url = result("0", "success");
                url.addProperty("url", "rtsp://" + address() + "/vod/" + cameraId + "/" + text(vod, "contentId"));
                return url;
            }
            case "/uas/v1/api/preset/add":
                return presetAdd(request);
            case "/uas/v1/api/preset/get":
                return presetGet(text(request, "cameraId"));
            case "/uas/v1/api/preset/mod":
            case "/uas/v1/api/preset/del": {
                Map<String, String> list = presets.get(text(request, "cameraId"));
                String index = text(request, "presetIndex");
                if (list == null || !list.containsKey(index)) {
                    return result("100404", "preset not found");
                }
                if (path.endsWith("mod")) {
                    list.put(index, text(request, "presetName"));
                } else {
                    list.remove(index);
                }
                return result("0", "success");
            }
            default:
                return null;
        }
    }

    /**
     * type 2: the top-level organizations; otherwise the children of parentId ("" the top level).
     */
    private JsonObject deviceTree(int type, String parentId) {
        JsonArray list = new JsonArray();
        for (Node node : nodes.values()) {
            boolean match = type == 2 ? node.parentId.isEmpty() && !node.camera : node.parentId.equals(parentId);
            if (match) {
                JsonObject item = new JsonObject();
                item.addProperty("id", node.id);
                item.addProperty("label", node.label);
                item.addProperty("type", node.camera ? "2" : "1");
                if (node.camera) {
                    JsonObject payload = new JsonObject();
                    payload.addProperty("deviceId", node.id);
                    payload.addProperty("deviceName", node.label);
                    payload.addProperty("status", node.status);
                    payload.addProperty("deviceType", 2);
                    item.add("payload", payload);
                }
                list.add(item);
            }
        }
        JsonObject tree = new JsonObject();
        tree.addProperty("code", 0);
        tree.addProperty("message", "success");
        tree.add("nodeList", list);
        return tree;
    }

    /**
     * Recordings of the listed cameras that overlap the search's time range.
     */
    private JsonObject recordList(JsonObject request) {
        JsonObject search = request.has("searchInfo") ? request.getAsJsonObject("searchInfo") : new JsonObject();
        long from = millis(text(search, "beginTime"), Long.MIN_VALUE);
        long to = millis(text(search, "endTime"), Long.MAX_VALUE);
        JsonArray list = new JsonArray();
        JsonArray cameras = request.has("cameraList") ? request.getAsJsonArray("cameraList") : new JsonArray();
        for (JsonElement element : cameras) {
            String cameraId = text(element.getAsJsonObject(), "cameraId");
            int n = 0;
            for (String[] recording : recordings.getOrDefault(cameraId, new ArrayList<>())) {
                n++;
                if (millis(recording[1], 0) < from || millis(recording[0], 0) > to) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("cameraId", cameraId);
                item.addProperty("beginTime", recording[0]);
                item.addProperty("endTime", recording[1]);
                item.addProperty("contentId", cameraId + "-" + n);
                item.addProperty("location", "PLATFORM");
                item.addProperty("nvrCode", "nvr-" + cameraId);
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        answer.add("recordList", list);
        return answer;
    }

    private String[] findRecording(String cameraId, String begin, String end) {
        for (String[] recording : recordings.getOrDefault(cameraId, new ArrayList<>())) {
            if (recording[0].equals(begin) && recording[1].equals(end)) {
                return recording;
            }
        }
        return null;
    }

    /**
     * Index "0" (or none) takes the next free index, from 1.
     */
    private JsonObject presetAdd(JsonObject request) {
        String cameraId = text(request, "cameraId");
        if (camera(cameraId) == null) {
            return result("100404", "camera not found");
        }
        Map<String, String> list = presets.computeIfAbsent(cameraId, k -> new LinkedHashMap<>());
        String index = text(request, "presetIndex");
        if (index.isEmpty() || "0".equals(index)) {
            int next = 1;
            while (list.containsKey(String.valueOf(next))) {
                next++;
            }
            index = String.valueOf(next);
        }
        list.put(index, text(request, "presetName"));
        JsonObject answer = result("0", "success");
        answer.addProperty("presetIndex", index);
        return answer;
    }

    private JsonObject presetGet(String cameraId) {
        if (camera(cameraId) == null) {
            return result("100404", "camera not found");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> preset : presets.getOrDefault(cameraId, new LinkedHashMap<>()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("presetIndex", preset.getKey());
            item.addProperty("presetName", preset.getValue());
            list.add(item);
        }
        JsonObject answer = result("0", "success");
        answer.add("presetList", list);
        return answer;
    }

    private Node camera(String id) {
        Node node = nodes.get(id);
        return node != null && node.camera ? node : null;
    }

    /**
     * Checks a header such as {@code Digest username=u,realm=belvilor, nonce =n,uri=..,response=..,
     * cnonce=c,opaque=o,qop=auth,nc=00000001} against the user's password.
     */
    private boolean authorized(String header, String method, String uri) {
        if (header == null || !header.startsWith("Digest")) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        for (String part : header.substring("Digest".length()).split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
            }
        }
        String user = fields.get("username");
        String password;
        synchronized (this) {
            password = users.get(user);
        }
        if (password == null || !uri.equals(fields.get("uri"))) {
            return false;
        }
        String ha1 = md5(user + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + fields.get("uri"));
        String expected = md5(ha1 + ":" + fields.get("nonce") + ":" + fields.get("nc") + ":"
                + fields.get("cnonce") + ":" + fields.get("qop") + ":" + ha2);
        return expected.equals(fields.get("response"));
    }

    private static JsonObject result(String code, String desc) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        result.addProperty("resultDesc", desc);
        return result;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long millis(String time, long fallback) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
