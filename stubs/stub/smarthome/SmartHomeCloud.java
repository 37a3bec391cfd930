// Stand-in for the smart-home cloud platform (auth, session token, app config, H5 pages) that the SDK talks to.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * A small smart-home platform on loopback with in-memory state. Accounts are added by the caller
 * (addAccount: phone and the token its sign-in gives); sessions and tokens live
 * while the server runs. start() also sets the system property "smarthome.cloud", the setting
 * that points the SDK's hosts here (CloudHostSetting).
 */
public final class SmartHomeCloud {

    public static final String PROPERTY = "smarthome.cloud";

    public static final String OK = "1000000";
    public static final String BAD_SIGN = "5101002";
    public static final String BAD_TOKEN = "5201001";
    public static final String NO_USER = "5201009";
    public static final String SESSION_EXPIRED = "5101001";
    /** resultCode of the device platform (espapi) when the API_KEY header names no live key. */
    public static final int WRONG_API_KEY = 2;
    private static final String RAW_BODY = "rawBody";
    /** resultCode of the device platform when the token of a key request is not a live one. */
    public static final int WRONG_TOKEN = 1;

    /** A device bound to an account. */
    public static final class Device {
        public final String id;
        public String desc;
        public int deviceTypeId;
        public int roomId = -1;
        public boolean connected = true;
        /** The gateway or IR blaster a sub-device hangs under (null for a device of its own). */
        public String proxyId;
        /** The device's parameters by name (an indexed one as name.index), as control pages set them. */
        public final Map<String, String> parameters = new LinkedHashMap<>();

        Device(String id, String desc, int deviceTypeId) {
            this.id = id;
            this.desc = desc;
            this.deviceTypeId = deviceTypeId;
        }
    }

    /** A room of an account's home. */
    public static final class Room {
        public final int roomId;
        public String name;
        public int sortNum;

        Room(int roomId, String name, int sortNum) {
            this.roomId = roomId;
            this.name = name;
            this.sortNum = sortNum;
        }
    }

    /** An account of the platform. */
    public static final class Account {
        public final String phone;
        public final String passId;
        public volatile String token;
        public String nickname;
        public String province = "广东";
        public String provCode = "50";
        public String city = "广州";
        public String cityCode = "440100";
        public final List<Device> devices = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final List<Room> rooms = new java.util.concurrent.CopyOnWriteArrayList<>();

        Account(String phone, String token) {
            this.phone = phone;
            this.token = token;
            this.passId = "p" + phone;
            this.nickname = "user" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static SmartHomeCloud running;

    private final HttpServer server;
    private final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> sdkTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> apiKeys = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** The village (community camera) platform's routes. */
    public final VillageRoutes village = new VillageRoutes(accountsByPhone);
    /** The automation rule service's routes. */
    public final RuleRoutes rules = new RuleRoutes(this::accountOfKey);
    /** The room service's routes (listing rooms is rooms() here). */
    public final RoomRoutes roomRoutes = new RoomRoutes(this::accountOfKey);
    private final DeviceRoutes deviceRoutes = new DeviceRoutes(apiKeys);
    /** The hjkh (zdk) camera platform's routes. */
    public final HjkhRoutes hjkh = new HjkhRoutes();
    /** The hjkh platform's live-stream addresses. */
    public final HjkhLiveRoutes hjkhLive = new HjkhLiveRoutes(hjkh, this::baseUrl);
    /** The camera platform's time tracking. */
    public final TimeTrackRoutes timeTrack = new TimeTrackRoutes();
    /** The camera platform's face library. */
    public final FaceRoutes faces = new FaceRoutes();
    /** Timing tasks (timers and countdowns of devices). */
    public final TimingRoutes timings = new TimingRoutes(this::accountOfKey);
    /** The readings devices reported (device history). */
    public final DeviceHistoryRoutes history = new DeviceHistoryRoutes(this::accountOfKey);
    /** The infrared remote catalogue (remote types and their brands). */
    public final InfraredCatalogRoutes infrared = new InfraredCatalogRoutes();
    /** The infrared code library (the code sets of remote models, a brand's candidates, the keys learned for a remote). */
    public final IrCodeRoutes irCodes = new IrCodeRoutes(this::accountOfKey);
    /** Device binding (the add-device guides). */
    private final BindRoutes binds = new BindRoutes(accountsByPhone, apiKeys, irCodes);
    private final DeviceParameterRoutes deviceParameters = new DeviceParameterRoutes(apiKeys, irCodes);
    /** The camera service (camera pages' login, cloud storage, notices, faces, time-track). */
    public final CameraRoutes camera = new CameraRoutes(accountsByPhone, this::baseUrl);
    /** The add-device guides of the device types (guide packages by brand). */
    public final GuideRoutes guides = new GuideRoutes();
    /** The device-type catalogue (types, brands, categories) and the brands' control packages. */
    public final CatalogueRoutes catalogue = new CatalogueRoutes(this::accountOfKey, this::baseUrl, guides);
    /** Security (AnFang) services, the services of each device, and the routers. */
    public final AnFangRoutes anfang = new AnFangRoutes(accountsByPhone, this::accountOfKey);
    /** The home content service: the banners published in the pages' slots. */
    public final HomeContentRoutes content = new HomeContentRoutes(accountsByPhone);
    /** The device content service: what is recommended with each kind of device once it is added. */
    public final DeviceContentRoutes deviceContent = new DeviceContentRoutes(accountsByPhone);
    /** Lock services: device properties (the names of a lock's users) and the users a lock reports. */
    public final LockRoutes locks = new LockRoutes(this::accountOfKey);
    /** The app config the SDK fetches after sign-in (sections published by the caller). */
    public final ConfigRoutes config = new ConfigRoutes(accountsByPhone);

    private SmartHomeCloud(HttpServer server) {
        this.server = server;
        camera.tokenListener = hjkh::accept;
        hjkh.accountDevices = new HjkhRoutes.DeviceList() {
            @Override
            public void add(String phone, String id, String name, int deviceTypeId) {
                addDevice(phone, id, name, deviceTypeId, -1);
            }

            @Override
            public void remove(String phone, String id) {
                accountsByPhone.get(phone).devices.removeIf(device -> device.id.equals(id));
            }
        };
        hjkh.address = this::baseUrl;
        hjkh.liveAddress = hjkhLive::liveAddress;
    }

    /** Starts the platform on a free loopback port (once per process) and points the SDK at it. */
    public static synchronized SmartHomeCloud start() {
        if (running == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                SmartHomeCloud cloud = new SmartHomeCloud(server);
                server.createContext("/", cloud::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "smarthome-cloud");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                running = cloud;
            } catch (IOException e) {
                throw new IllegalStateException("smart-home cloud cannot start", e);
            }
        }
        System.setProperty(PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets all accounts, sessions, tokens and recorded requests. */
    public synchronized void reset() {
        accountsByPhone.clear();
        sessions.clear();
        sdkTokens.clear();
        apiKeys.clear();
        requests.clear();
        village.reset();
        rules.reset();
        hjkh.reset();
        hjkhLive.reset();
        timeTrack.reset();
        faces.reset();
        timings.reset();
        history.reset();
        infrared.reset();
        irCodes.reset();
        camera.reset();
        guides.reset();
        catalogue.reset();
        anfang.reset();
        locks.reset();
        config.reset();
        content.reset();
        deviceContent.reset();
        roomRoutes.reset();
    }

    public Account addAccount(String phone, String token) {
        Account account = new Account(phone, token);
        accountsByPhone.put(phone, account);
        return account;
    }

    /** Binds a device to the account of the phone. */
    public Device addDevice(String phone, String id, String desc, int deviceTypeId, int roomId) {
        Device device = new Device(id, desc, deviceTypeId);
        device.roomId = roomId;
        accountsByPhone.get(phone).devices.add(device);
        return device;
    }

    /** The devices bound to the account of the phone. */
    public List<Device> devicesOf(String phone) {
        return new ArrayList<>(accountsByPhone.get(phone).devices);
    }

    /** Adds a room to the home of the phone's account. */
    public Room addRoom(String phone, int roomId, String name) {
        Account account = accountsByPhone.get(phone);
        Room room = new Room(roomId, name, account.rooms.size());
        account.rooms.add(room);
        return room;
    }

    /** Ends every API key, as the platform does when they expire. */
    public void expireApiKeys() {
        apiKeys.clear();
    }

    /** The session the platform gave the account at its last login, or null. */
    public String sessionOf(String phone) {
        for (Map.Entry<String, Account> e : sessions.entrySet()) {
            if (e.getValue().phone.equals(phone)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Ends a session as the platform does when it expires. */
    public void expireSession(String sessionId) {
        sessions.remove(sessionId);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Open, but while the answers are held (holdAnswers). */
    private volatile CountDownLatch answersGo = new CountDownLatch(0);

    /**
     * Holds each answer, from now until releaseAnswers, before it goes out: a phone's network answers a screen that
     * is opening only after the screen has drawn its first frame, while this server answers at once.
     */
    public void holdAnswers() {
        answersGo = new CountDownLatch(1);
    }

    /** Sends the answers held, and every answer from now on at once. */
    public void releaseAnswers() {
        answersGo.countDown();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body = readAll(exchange.getRequestBody());
        exchange.setAttribute(RAW_BODY, body);
        synchronized (this) {
            requests.add(method + " " + path);
        }
        Object answer;
        try {
            answer = route(exchange, method, path, query(uri.getRawQuery()), new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            answer = result("5000000", "bad request: " + e.getMessage(), null);
        }
        try {
            answersGo.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (answer instanceof byte[]) {
            byte[] bytes = (byte[]) answer;
            String type = URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if (answer instanceof Page) {
            send(exchange, 200, "text/html; charset=utf-8", ((Page) answer).html);
        } else if (answer == null) {
            send(exchange, 404, "text/plain", "not found: " + path);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect));
        }
    }

    private static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        Object villageAnswer = village.route(ex, method, path, query, body);
        if (villageAnswer != null) {
            return villageAnswer;
        }
        Object ruleAnswer = rules.route(ex, method, path, query, body);
        if (ruleAnswer != null) {
            return ruleAnswer;
        }
        Object roomAnswer = roomRoutes.route(ex, method, path, query, body);
        if (roomAnswer != null) {
            return roomAnswer;
        }
        Object irCodeAnswer = irCodes.route(ex, method, path, query, body);
        if (irCodeAnswer != null) {
            return irCodeAnswer;
        }
        Object bindAnswer = binds.route(ex, method, path, query, body);
        if (bindAnswer != null) {
            return bindAnswer;
        }
        Object hjkhAnswer = hjkh.route(ex, method, path, query, body);
        if (hjkhAnswer != null) {
            return hjkhAnswer;
        }
        Object hjkhLiveAnswer = hjkhLive.route(method, path, query, body);
        if (hjkhLiveAnswer != null) {
            return hjkhLiveAnswer;
        }
        Object faceAnswer = faces.route(method, path, body);
        if (faceAnswer != null) {
            return faceAnswer;
        }
        Object timeTrackAnswer = timeTrack.route(method, path, body);
        if (timeTrackAnswer != null) {
            return timeTrackAnswer;
        }
        Object timingAnswer = timings.route(ex, method, path, body);
        if (timingAnswer != null) {
            return timingAnswer;
        }
        Object infraredAnswer = infrared.route(method, path);
        if (infraredAnswer != null) {
            return infraredAnswer;
        }
        Object configAnswer = config.route(method, path, body);
        if (configAnswer != null) {
            return configAnswer;
        }
        Object lockAnswer = locks.route(ex, method, path, query, body);
        if (lockAnswer != null) {
            return lockAnswer;
        }
        Object historyAnswer = history.route(ex, method, path, body);
        if (historyAnswer != null) {
            return historyAnswer;
        }
        Object deviceAnswer = deviceRoutes.route(ex, method, path, body);
        if (deviceAnswer != null) {
            return deviceAnswer;
        }
        Object parameterAnswer = deviceParameters.route(ex, method, path, body);
        if (parameterAnswer != null) {
            return parameterAnswer;
        }
        Object catalogueAnswer = catalogue.route(ex, method, path, query, body);
        if (catalogueAnswer != null) {
            return catalogueAnswer;
        }
        Object cameraAnswer = camera.route(ex, method, path, body);
        if (cameraAnswer != null) {
            return cameraAnswer;
        }
        Object contentAnswer = content.route(method, path, query, body);
        if (contentAnswer != null) {
            return contentAnswer;
        }
        Object deviceContentAnswer = deviceContent.route(method, path, body);
        if (deviceContentAnswer != null) {
            return deviceContentAnswer;
        }
        Object anfangAnswer = anfang.route(ex, method, path, body);
        if (anfangAnswer != null) {
            return anfangAnswer;
        }
        if ("POST".equals(method) && path.equals("/auth/user/sdkLoginPro")) {
            return sdkLogin(ex, body);
        }
        if ("POST".equals(method) && path.equals("/auth/user/AsiaInfo/authentication")) {
            return uidLogin(body);
        }
        if ("GET".equals(method) && path.startsWith("/auth/user/getToken/")) {
            String[] parts = path.substring("/auth/user/getToken/".length()).split("/");
            return token(parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : "");
        }
        if ("GET".equals(method) && path.equals("/espapi/cloud/json/loginByKey")) {
            return loginByKey(ex.getRequestHeaders().getFirst("API_KEY"));
        }
        if ("GET".equals(method) && path.equals("/espapi/cloud/json/devices")) {
            return devices(ex.getRequestHeaders().getFirst("API_KEY"));
        }
        if ("GET".equals(method) && path.equals("/espapi/m2m/rest/devices/cgw")) {
            return gatewayAddresses(ex.getRequestHeaders().getFirst("API_KEY"));
        }
        if ("GET".equals(method) && path.equals("/espapi/cmcc/json/rooms")) {
            return rooms(ex.getRequestHeaders().getFirst("API_KEY"));
        }
        if ("POST".equals(method) && path.startsWith("/lightapp/gateway/client/auth/checkSignature/")) {
            return checkSignature(path.substring("/lightapp/gateway/client/auth/checkSignature/".length()), body);
        }
        if ("GET".equals(method) && (path.startsWith("/digitalhome/") || path.startsWith("/smarthomedev/"))) {
            return page(ex, path, query);
        }
        return null;
    }

    private static JSONObject result(String code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    /** The session of the request's cookie (JSESSIONID=...), or null. */
    private Account sessionAccount(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                return sessions.get(p.substring("JSESSIONID=".length()));
            }
        }
        return null;
    }

    private JSONObject userData(Account account, String sessionId) {
        JSONObject data = new JSONObject(true);
        data.put("sessionId", sessionId);
        data.put("passId", account.passId);
        data.put("mobileNumber", account.phone);
        data.put("nickname", account.nickname);
        data.put("province", account.province);
        data.put("provCode", account.provCode);
        data.put("city", account.city);
        data.put("cityCode", account.cityCode);
        data.put("firstloginflag", false);
        data.put("roleflag", 1);
        return data;
    }

    private String newSession(Account account) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, account);
        return sessionId;
    }

    /**
     * Signed phone login: sign = Base64(SHA-256(nonceStr + timestamp + body)); the body's
     * secretKey must be the token the account's sign-in gave.
     */
    private JSONObject sdkLogin(HttpExchange ex, String body) {
        String nonce = ex.getRequestHeaders().getFirst("nonceStr");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (nonce == null || timestamp == null || sign == null || !sign.equals(sign(nonce + timestamp + body))) {
            return result(BAD_SIGN, "签名错误", null);
        }
        JSONObject request = JSON.parseObject(body);
        Account account = request == null ? null : accountsByPhone.get(request.getString("msisdn"));
        if (account == null) {
            return result(NO_USER, "用户不存在", null);
        }
        String token = request.getString("secretKey");
        if (token == null || !token.equals(account.token)) {
            return result(BAD_TOKEN, "token无效", null);
        }
        return result(OK, "success", userData(account, newSession(account)));
    }

    /** Uid login: the uid is the account's phone; unknown users give NO_USER. */
    private JSONObject uidLogin(String body) {
        JSONObject request = JSON.parseObject(body);
        Account account = request == null ? null : accountsByPhone.get(request.getString("uid"));
        if (account == null) {
            return result(NO_USER, "用户未注册", null);
        }
        return result(OK, "success", userData(account, newSession(account)));
    }

    /** A token for H5 pages and devices, for a live session of the given passId. */
    private JSONObject token(String sessionId, String passId) {
        Account account = sessions.get(sessionId);
        if (account == null) {
            return result(SESSION_EXPIRED, "会话已失效", null);
        }
        if (!account.passId.equals(passId)) {
            return result(BAD_TOKEN, "用户不匹配", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sdkTokens.put(token, passId);
        return result(OK, "success", token);
    }

    private static JSONObject deviceResult(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }

    /**
     * A device-platform key for a token the platform gave: the API_KEY header is
     * "token:imei:appVersion", and the token must be a live one.
     */
    private JSONObject loginByKey(String header) {
        String token = header == null ? "" : header.split(":")[0];
        String passId = sdkTokens.get(token);
        Account account = null;
        for (Account a : accountsByPhone.values()) {
            if (a.passId.equals(passId)) {
                account = a;
            }
        }
        if (account == null) {
            return deviceResult(WRONG_TOKEN, "token invalid");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        apiKeys.put(key, account);
        JSONObject json = deviceResult(0, "success");
        json.put("key", key);
        return json;
    }

    /** The devices of the key's account, each with the name of its room. */
    private JSONObject devices(String key) {
        Account account = key == null ? null : apiKeys.get(key);
        if (account == null) {
            return deviceResult(WRONG_API_KEY, "wrong apikey");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Device d : account.devices) {
            JSONObject device = new JSONObject(true);
            device.put("id", d.id);
            device.put("desc", d.desc);
            device.put("deviceTypeId", d.deviceTypeId);
            device.put("connected", d.connected);
            device.put("roomId", d.roomId);
            device.put("proxyId", d.proxyId);
            device.put("parameters", DeviceParameterRoutes.deviceJson(d).get("parameters"));
            for (Room room : account.rooms) {
                if (room.roomId == d.roomId) {
                    device.put("roomName", room.name);
                }
            }
            list.add(device);
        }
        JSONObject json = deviceResult(0, "success");
        json.put("devices", list);
        return json;
    }

    /** The account a device-platform API key was given to (null for no live key). */
    /** The two addresses of the platform's device gateway (this server) that an andlink device joining the key's account registers at. */
    private JSONObject gatewayAddresses(String key) {
        if (accountOfKey(key) == null) {
            return deviceResult(WRONG_API_KEY, "wrong apikey");
        }
        String address = "127.0.0.1:" + server.getAddress().getPort();
        JSONObject json = deviceResult(0, "success");
        json.put("gwAddress", address);
        json.put("gwAddress2", address);
        return json;
    }

    private Account accountOfKey(String key) {
        return key == null ? null : apiKeys.get(key);
    }

    /** The rooms of the key's account, each with the number of its devices. */
    private JSONObject rooms(String key) {
        Account account = key == null ? null : apiKeys.get(key);
        if (account == null) {
            return deviceResult(WRONG_API_KEY, "wrong apikey");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Room r : account.rooms) {
            int count = 0;
            for (Device d : account.devices) {
                if (d.roomId == r.roomId) {
                    count++;
                }
            }
            JSONObject room = new JSONObject(true);
            room.put("roomId", r.roomId);
            room.put("name", r.name);
            room.put("sortNum", r.sortNum);
            room.put("deviceNum", count);
            list.add(room);
        }
        JSONObject json = deviceResult(0, "success");
        json.put("rooms", list);
        return json;
    }

    /**
     * The JS-SDK signature check of an H5 page: the platform's own pages, opened for a user with a
     * live session, may use the bridge; anything else answers code "401".
     */
    private JSONObject checkSignature(String passId, String body) {
        JSONObject request = JSON.parseObject(body);
        String url = request == null ? null : request.getString("url");
        boolean live = false;
        for (Account a : sessions.values()) {
            if (a.passId.equals(passId)) {
                live = true;
            }
        }
        if (!live || url == null || !url.startsWith(baseUrl() + "/")) {
            return result("401", "signature refused", null);
        }
        List<String> data = new ArrayList<>();
        data.add(url);
        return result(OK, "success", data);
    }

    /** The platform's H5 pages: a page that shows who it is for (its query). */
    private Page page(HttpExchange ex, String path, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(path).append("</title></head><body><h1>").append(path).append("</h1><ul>");
        for (Map.Entry<String, String> e : query.entrySet()) {
            html.append("<li>").append(e.getKey()).append('=').append(e.getValue()).append("</li>");
        }
        return new Page(html.append("</ul></body></html>").toString());
    }

    // ---- helpers ----

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    /** The request body's bytes as sent (a route's text body is them read as UTF-8). */
    static byte[] rawBody(HttpExchange ex) {
        return (byte[]) ex.getAttribute(RAW_BODY);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
