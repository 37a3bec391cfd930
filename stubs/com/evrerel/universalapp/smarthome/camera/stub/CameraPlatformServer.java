// Stand-in for the camera platform server (Constant.SERVER_ADDRESS, ApiClient): a loopback HTTP server with cameras (name, model, Wi-Fi), snapshots, network-setup pages per model, cloud-storage package pages and smart locks' alarm settings in memory.
package com.evrerel.universalapp.smarthome.camera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera platform on 127.0.0.1. Cameras are added by the caller (they are bound by the
 * cameras themselves, not by the app); each keeps its snapshots. The cloud-storage pages are
 * addresses on this server that carry the camera and the user. Answers use the platform's
 * envelope: code 0 is success, msg the text, data (or url) the payload.
 */
public final class CameraPlatformServer {

    private static final class Camera {
        final String macId;
        final String owner;
        final List<String> snapshots = new ArrayList<>();
        String name = "";
        String model = "";
        String wifiName = "";

        Camera(String macId, String owner) {
            this.macId = macId;
            this.owner = owner;
        }
    }

    /** A smart lock bound to the platform: its forced-unlock alarm settings. */
    private static final class Lock {
        String emergencyPhone = "";
        int coerciveFinger;
        int coerciveCode;
    }

    private final Map<String, Lock> locks = new LinkedHashMap<>();
    /** The network-setup pages of each camera model (macType): how it is put on the network. */
    private final Map<String, JsonArray> connectNetPages = new LinkedHashMap<>();
    private final HttpServer server;
    private boolean stopped;
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private CameraPlatformServer(HttpServer server) {
        this.server = server;
    }

    public static CameraPlatformServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CameraPlatformServer s = new CameraPlatformServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    /** Stops answering (again: nothing more happens). */
    public void stop() {
        synchronized (requests) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        server.stop(0);
    }

    /** The base address the app's ApiClient takes (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addCamera(String macId, String owner) {
        cameras.put(macId, new Camera(macId, owner));
    }

    /** Stores a snapshot the camera uploaded; the newest is what the snapshot endpoint returns. */
    public synchronized void addSnapshot(String macId, String path) {
        Camera camera = cameras.get(macId);
        if (camera != null) {
            camera.snapshots.add(path);
        }
    }

    /** Names the camera, its model and the Wi-Fi it is on (as the camera reports them). */
    public synchronized void describeCamera(String macId, String name, String model, String wifiName) {
        Camera camera = cameras.get(macId);
        if (camera != null) {
            camera.name = name;
            camera.model = model;
            camera.wifiName = wifiName;
        }
    }

    /**
     * Adds a way of putting a camera model on the network: type (1 wired, 2 sound wave, 3 code,
     * 4 hotspot) and the title and guide text of its start page.
     */
    public synchronized void addConnectNetPage(String macType, int type, String title, String guide) {
        JsonObject start = new JsonObject();
        start.addProperty("title", title);
        start.addProperty("guideContent", guide);
        start.addProperty("nextContent", "");
        JsonObject page = new JsonObject();
        page.addProperty("type", type);
        page.add("startBindPage", start);
        page.add("waitingPage", new JsonObject());
        connectNetPages.computeIfAbsent(macType, k -> new JsonArray()).add(page);
    }

    /** Binds a smart lock (it is bound by the lock itself, not by the app). */
    public synchronized void addLock(String macId) {
        locks.put(macId, new Lock());
    }

    /** The emergency number the lock's forced-unlock alarm calls, null for an unknown lock. */
    public synchronized String emergencyPhone(String macId) {
        Lock lock = locks.get(macId);
        return lock == null ? null : lock.emergencyPhone;
    }

    /** The name the camera was last given (the camera settings' rename), null for an unknown camera. */
    public synchronized String cameraName(String macId) {
        Camera camera = cameras.get(macId);
        return camera == null ? null : camera.name;
    }

    /** The paths requested so far (method and path). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        JsonObject answer;
        synchronized (this) {
            if (path.startsWith("/camera/galsania/v3/cameras/all/")) {
                path = "/camera/galsania/v3/cameras/all/";
                params.put("mac_id", exchange.getRequestURI().getPath().substring(path.length()));
            }
            switch (path) {
                case "/camera/galsania/v3/cameras/all/":
                    answer = cameraInfo(params);
                    break;
                case "/camera/cameraInfo/connectNet/pageInfo":
                    answer = connectNetPageInfo(params);
                    break;
                case "/camera/hjkhApp/getcloudServicePage":
                    answer = cloudServicePage(params);
                    break;
                case "/camera/hjkhApp/getPackageDetailPage":
                    answer = packageDetailPage(params);
                    break;
                case "/camera/galsania/v3/cam/snapshot":
                    answer = snapshot(params);
                    break;
                case "/locker/lock/getCoerciveWarningDetail":
                    answer = coerciveWarningDetail(params);
                    break;
                case "/locker/lock/setEmergencyPhone":
                    answer = setEmergencyPhone(params);
                    break;
                case "/camera/galsania/v3/camerashot/reset":
                    answer = resetCameraShot(params);
                    break;
                default:
                    answer = envelope(404, "no such endpoint: " + path);
                    break;
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject cloudServicePage(Map<String, String> params) {
        Camera camera = cameras.get(params.get("macId"));
        if (camera == null) {
            return envelope(1, "unknown camera");
        }
        JsonObject answer = envelope(0, "success");
        answer.addProperty("url", url() + "/h5/cloud/service?macId=" + encode(camera.macId)
                + "&userId=" + encode(params.get("userId")) + "&owner=" + encode(camera.owner));
        return answer;
    }

    private JsonObject packageDetailPage(Map<String, String> params) {
        String userId = params.get("userId");
        if (userId == null || userId.isEmpty()) {
            return envelope(1, "no user");
        }
        JsonObject answer = envelope(0, "success");
        answer.addProperty("url", url() + "/h5/cloud/packages?userId=" + encode(userId));
        return answer;
    }

    private JsonObject snapshot(Map<String, String> params) {
        Camera camera = cameras.get(params.get("mac_id"));
        if (camera == null) {
            return envelope(1, "unknown camera");
        }
        if (camera.snapshots.isEmpty()) {
            return envelope(2, "no snapshot");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url() + camera.snapshots.get(camera.snapshots.size() - 1));
        JsonObject answer = envelope(0, "success");
        answer.add("data", data);
        return answer;
    }

    /** The camera's full information; the camera answers with code "0" (a text, as the camera cloud gives it). */
    private JsonObject cameraInfo(Map<String, String> params) {
        Camera camera = cameras.get(params.get("mac_id"));
        if (camera == null) {
            return envelope(3006, "unknown camera");
        }
        JsonObject data = new JsonObject();
        data.addProperty("mac_id", camera.macId);
        data.addProperty("mac_name", camera.name);
        data.addProperty("mac_model", camera.model);
        data.addProperty("wifi_name", camera.wifiName);
        data.addProperty("flip_status", "0");
        JsonObject answer = envelope(0, "success");
        answer.addProperty("code", "0");
        answer.add("data", data);
        return answer;
    }

    private JsonObject connectNetPageInfo(Map<String, String> params) {
        JsonArray pages = connectNetPages.get(params.get("macType"));
        if (pages == null) {
            return envelope(1, "unknown model");
        }
        JsonObject answer = envelope(0, "success");
        answer.add("data", pages.deepCopy());
        return answer;
    }

    private JsonObject coerciveWarningDetail(Map<String, String> params) {
        Lock lock = locks.get(params.get("macId"));
        if (lock == null) {
            return envelope(1, "unknown lock");
        }
        JsonObject data = new JsonObject();
        data.addProperty("emergencyPhone", lock.emergencyPhone);
        data.addProperty("coerciveFinger", lock.coerciveFinger);
        data.addProperty("coerciveCode", lock.coerciveCode);
        JsonObject answer = envelope(0, "success");
        answer.add("data", data);
        return answer;
    }

    private JsonObject setEmergencyPhone(Map<String, String> params) {
        Lock lock = locks.get(params.get("macId"));
        String phone = params.get("emergencyPhone");
        if (lock == null) {
            return envelope(1, "unknown lock");
        }
        if (phone == null || phone.isEmpty()) {
            return envelope(2, "no number");
        }
        lock.emergencyPhone = phone;
        return envelope(0, "success");
    }

    /** Renames the camera (mac_name) and keeps its new cover picture (mac_image) when one is given. */
    private JsonObject resetCameraShot(Map<String, String> params) {
        Camera camera = cameras.get(params.get("mac_id"));
        if (camera == null) {
            return envelope(1, "unknown camera");
        }
        String name = params.get("mac_name");
        if (name != null && !name.isEmpty()) {
            camera.name = name;
        }
        String image = params.get("mac_image");
        if (image != null && !image.isEmpty()) {
            camera.snapshots.add(image);
        }
        return envelope(0, "success");
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
