// Stand-in for the camera cloud that the camera SDK (com.v2.nhe, com.v4.nhe, com.bradevio) talks to: a loopback HTTPS server with accounts, devices, settings, firmware, regions and global config in memory.
package com.v2.nhe.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The camera cloud on 127.0.0.1 over HTTPS. {@link #start} makes a self-signed certificate for
 * 127.0.0.1 (with the JDK's keytool), trusts it for this JVM and points the SDK's address setting
 * (system property nhe.cloud.host) at the server, so CLDNS.init writes this server's address for
 * every camera-cloud server.
 * <p>
 * Requests come in three forms, as the SDK sends them: forms (account calls), forms with one
 * DES-encrypted "jsonObject" field (device list, settings, firmware) and JSON bodies (soul server:
 * {"data":{...}}). Accounts are made by registering; devices and firmware are added by the
 * caller (devices are bound by cameras, not by the app).
 */
public final class CameraCloudServer {

    public static final String CLOUD_HOST_PROPERTY = "nhe.cloud.host";
    /** The key the SDK encrypts its "jsonObject" request bodies with. */
    private static final String DES_KEY = "XXXXXXXX";
    private static final String REGION = "cn-1";
    private static final String STORE_PASSWORD = "camera-cloud";

    private static File keyStoreFile;

    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> globalConfig = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final CameraEventRoutes events = new CameraEventRoutes(this);
    /** The organisations that take shares of cameras: org id to the account that receives them. */
    private final Map<String, String> organisations = new LinkedHashMap<>();
    /** The organisations' stores (a tree per organisation): storeId, storeName, parentId, orgId, code, tagChain. */
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    /** The stores each camera is shared to. */
    private final Map<String, List<String>> storeShares = new HashMap<>();
    /** The cameras shared with industry (virtual) users: their token to share id to device id. */
    private final Map<String, Map<String, String>> industryShares = new HashMap<>();

    private static final class Account {
        final String name;
        final String passwordMd5;
        final long uid;

        Account(String name, String passwordMd5, long uid) {
            this.name = name;
            this.passwordMd5 = passwordMd5;
            this.uid = uid;
        }
    }

    private static final class Device {
        final String owner;
        final String deviceId;
        final String name;
        final String productKey;
        boolean online;
        /** The camera's settings profile: its sections (general, alerts) as the camera keeps them. */
        final JsonObject profile = new JsonObject();
        final JsonObject general = new JsonObject();
        /** What the camera reports it supports (its plugins: "ptz", "sdCard", ...): name to level. */
        final JsonObject support = new JsonObject();
        /** The camera's attributes (the attribute API's settings and abilities): id to JSON text. */
        final Map<Integer, String> attributes = new LinkedHashMap<>();
        JsonObject firmware;
        /** The versions the camera's services (firmware, embedded app) run now, as the camera reports them. */
        final JsonArray versions = new JsonArray();
        /** The camera's attachments as its device list carries them: key to value. */
        final Map<String, String> attachments = new LinkedHashMap<>();
        /** The state of the camera's cloud-storage service (1 or 2 in use); null: never reported. */
        Integer serviceStatus;
        /** How many reboots the camera was asked for. */
        int reboots;
        /** The members the camera is shared with: shareid, useremail, nickname, deviceid. */
        final JsonArray shares = new JsonArray();
        /** How many shares the camera was given (each share's id counts on from it). */
        int sharesGiven;

        Device(String owner, String deviceId, String name, String productKey, boolean online) {
            this.owner = owner;
            this.deviceId = deviceId;
            this.name = name;
            this.productKey = productKey;
            this.online = online;
            profile.add("general", general);
            profile.add("alerts", new JsonObject());
        }
    }

    private CameraCloudServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Starts on 127.0.0.1 at a free port and points nhe.cloud.host at it. The SDK must be
     * (re)initialised afterwards, so that CLDNS writes the new address.
     */
    public static CameraCloudServer start() throws IOException {
        try {
            File store = keyStore();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            CameraCloudServer cloud = new CameraCloudServer(https);
            https.createContext("/", cloud::handle);
            https.start();
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty(CLOUD_HOST_PROPERTY, cloud.getHost());
            return cloud;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot start the camera cloud", e);
        }
    }

    /** A self-signed certificate for 127.0.0.1, made once per JVM with the JDK's keytool. */
    private static synchronized File keyStore() throws IOException, InterruptedException {
        if (keyStoreFile != null && keyStoreFile.exists()) {
            return keyStoreFile;
        }
        File dir = java.nio.file.Files.createTempDirectory("camera-cloud").toFile();
        File store = new File(dir, "cloud.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "cloud", "-keyalg", "EC",
                "-groupname", "secp256r1", "-validity", "3650", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", store.getAbsolutePath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0 || !store.exists()) {
            throw new IOException("keytool failed to make the certificate");
        }
        keyStoreFile = store;
        return store;
    }

    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A camera bound to an account, as a camera's own binding leaves it. */
    public synchronized void addDevice(String account, String deviceId, String name, String productKey, boolean online) {
        devices.put(deviceId, new Device(account, deviceId, name, productKey, online));
    }

    /**
     * The smart-home platform's single sign-on: a token the platform gave the account's camera
     * pages is a session of this cloud for the account (made on first use).
     */
    public synchronized void acceptToken(String account, String token) {
        Account known = accounts.get(account);
        if (known == null) {
            known = new Account(account, "", 10000L + accounts.size());
            accounts.put(account, known);
        }
        tokens.put(token, known);
    }

    /**
     * A value of a camera's settings profile as the camera reports it (what it supports and how it
     * is set): name "section/name" (e.g. "general/nightVision"), value JSON text.
     */
    public synchronized void putDeviceSetting(String deviceId, String name, String json) {
        int slash = name.indexOf('/');
        devices.get(deviceId).profile.getAsJsonObject(name.substring(0, slash))
                .add(name.substring(slash + 1), JsonParser.parseString(json));
    }

    /**
     * An attribute of a camera as the camera reports it to the attribute API: its id (e.g. 501,
     * the ability bits; 986, the push interval), value JSON text.
     */
    public synchronized void putDeviceAttribute(String deviceId, int id, String json) {
        devices.get(deviceId).attributes.put(id, json);
    }

    /** A plugin the camera reports it supports (e.g. "ptz": a pan-tilt head), at this level (0: none). */
    public synchronized void putDeviceSupport(String deviceId, String name, int level) {
        devices.get(deviceId).support.addProperty(name, String.valueOf(level));
    }

    /** The attribute a device has under this id, as JSON text; null when never set. */
    public synchronized String getDeviceAttribute(String deviceId, int id) {
        Device device = devices.get(deviceId);
        return device == null ? null : device.attributes.get(id);
    }

    /** The version a camera's service (e.g. 1: firmware, 2: embedded app) runs now, as the camera reports it. */
    public synchronized void putServiceVersion(String deviceId, int serviceType, String version) {
        JsonObject running = new JsonObject();
        running.addProperty("serviceType", serviceType);
        running.addProperty("serviceVersion", version);
        devices.get(deviceId).versions.add(running);
    }

    /** A firmware version waiting for a device. */
    public synchronized void addFirmwareUpdate(String deviceId, String version, String updateUrl, boolean force) {
        JsonObject firmware = new JsonObject();
        firmware.addProperty("srcId", deviceId);
        firmware.addProperty("newServiceVersion", version);
        firmware.addProperty("updateUrl", updateUrl);
        firmware.addProperty("serviceType", 1);
        firmware.addProperty("updateType", force ? "ForceUpdate" : "Normal");
        firmware.addProperty("checksum", md5(version + updateUrl));
        devices.get(deviceId).firmware = firmware;
    }

    /** The camera's cloud-storage service enters this state (1 or 2 in use), as its device list reports it. */
    public synchronized void setCloudService(String deviceId, int status) {
        devices.get(deviceId).serviceStatus = status;
    }

    /** An attachment of the camera in its device list (live_needCloud "yes": its live view needs cloud storage). */
    public synchronized void putAttachment(String deviceId, String key, String value) {
        devices.get(deviceId).attachments.put(key, value);
    }

    /** A camera shared under shareId with the industry (virtual) user of the token, as an organisation shares it. */
    public synchronized void shareWithIndustry(String token, String shareId, String deviceId) {
        industryShares.computeIfAbsent(token, t -> new LinkedHashMap<>()).put(shareId, deviceId);
    }

    /** A camera shared with a member (their account and nickname), as the owner's share leaves it. */
    public synchronized void shareWithMember(String deviceId, String account, String nickname) {
        addShare(devices.get(deviceId), account, nickname);
    }

    private static JsonObject addShare(Device device, String account, String nickname) {
        JsonObject share = new JsonObject();
        share.addProperty("shareid", device.deviceId + "-" + (++device.sharesGiven));
        share.addProperty("useremail", account);
        share.addProperty("nickname", nickname);
        share.addProperty("deviceid", device.deviceId);
        device.shares.add(share);
        return share;
    }

    /** An organisation that takes shares of cameras, received by its account. */
    public synchronized void addOrganisation(String orgId, String username) {
        organisations.put(orgId, username);
    }

    /** A store of an organisation (a null parent: one of its roots), known by its 8-character code too. */
    public synchronized void addStore(String orgId, String storeId, String parentId, String name, String code) {
        JsonObject store = new JsonObject();
        store.addProperty("storeId", storeId);
        store.addProperty("storeName", name);
        store.addProperty("parentId", parentId);
        store.addProperty("orgId", orgId);
        store.addProperty("code", code);
        JsonObject parent = parentId == null ? null : stores.get(parentId);
        store.addProperty("tagChain", (parent == null ? "/" : parent.get("tagChain").getAsString()) + storeId + "/");
        stores.put(storeId, store);
    }

    /** A camera shared to a store, as the organisation's acceptance of the share leaves it. */
    public synchronized void shareToStore(String deviceId, String storeId) {
        storeShares.computeIfAbsent(deviceId, d -> new ArrayList<>()).add(storeId);
    }

    /** A value of the cloud's global config (what /global/attr/get answers for its key). */
    public synchronized void putGlobalConfig(String key, String value) {
        globalConfig.put(key, value);
    }

    /**
     * The setting a device has under profile/general/name (or profile/section/name for a name
     * "section/name"), as JSON text; null when never set.
     */
    public synchronized String getDeviceSetting(String deviceId, String name) {
        Device device = devices.get(deviceId);
        int slash = name.indexOf('/');
        JsonElement section = device == null ? null : device.profile.get(slash < 0 ? "general" : name.substring(0, slash));
        JsonElement value = section != null ? section.getAsJsonObject().get(name.substring(slash + 1)) : null;
        return value == null ? null : value.toString();
    }

    /** An alarm event (a notice) a camera uploaded: its id, type and span (ms). */
    public synchronized void addEvent(String deviceId, String eventId, int eventType, long startTime, long endTime) {
        events.addEvent(deviceId, eventId, eventType, startTime, endTime);
    }

    /** Whether the cloud holds this event of the device. */
    public synchronized boolean hasEvent(String deviceId, String eventId) {
        return events.hasEvent(deviceId, eventId);
    }

    /** Whether the session of this token is the account the device is bound to. */
    boolean ownsDevice(String token, String deviceId) {
        Account account = tokens.get(token);
        Device device = devices.get(deviceId);
        return account != null && device != null && device.owner.equals(account.name);
    }

    /** The paths asked for so far, in order. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            String answer;
            synchronized (this) {
                requests.add(path);
                answer = route(path, exchange, new String(body, StandardCharsets.UTF_8));
            }
            if (answer == null) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such api\"}");
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            exchange.close();
        }
    }

    private String route(String path, HttpExchange exchange, String body) {
        switch (path) {
            case "/account/v1/register":
                return register(form(body));
            case "/account/v1/login":
                return login(form(body));
            case "/global/attr/get":
                return globalConfig(json(body));
            case "/region/all/list":
                return regions();
            case "/lookup/app/online/status/v2":
                return onlineStatus(exchange.getRequestHeaders().getFirst("userToken"), json(body));
            case "/lecam/service/device/deviceListApp":
                return deviceList(encrypted(body));
            case "/lecam/service/device/getSetting":
                return getSetting(encrypted(body));
            case "/lecam/service/device/saveSettingByPath":
                return saveSetting(encrypted(body));
            case "/lecam/service/device/updateInfo":
                return updateInfo(encrypted(body));
            case "/lecam/service/device/deviceUnregist":
                return unregister(encrypted(body));
            case "/lecam/service/device/reboot":
                return reboot(encrypted(body));
            case "/lecam/service/device/getPrivateShareList":
                return privateShareList(encrypted(body));
            case "/lecam/service/device/deviceShareCancel":
                return cancelShare(encrypted(body));
            case "/lecam/openapiSig/device/privateShareBatch":
                return shareBatch(form(body));
            case "/api/v1/server/getConnector":
                return imConnector(json(body));
            case "/pica/device/entity/get":
                return attributes(exchange.getRequestHeaders().getFirst("userToken"), json(body));
            case "/pica/device/entity/save":
                return saveAttributes(exchange.getRequestHeaders().getFirst("userToken"), json(body));
            case "/smb/v1/share/devices/gb":
                return industryDevices(json(body));
            case "/smb/v1/store/root":
            case "/smb/v1/store/children":
            case "/smb/v1/store/search":
            case "/smb/v1/share/stores":
                return tokens.containsKey(exchange.getRequestHeaders().getFirst("userToken"))
                        ? storeAnswer(path, json(body)) : error(401, "token invalid");
            default:
                return events.route(path, body);
        }
    }

    private String register(Map<String, String> form) {
        String name = form.get("account");
        if (name == null || name.isEmpty() || form.get("password") == null) {
            return error(1001, "account and password are required");
        }
        if (accounts.containsKey(name)) {
            return error(1002, "account exists");
        }
        accounts.put(name, new Account(name, form.get("password"), 10000L + accounts.size()));
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        return json.toString();
    }

    private String login(Map<String, String> form) {
        Account account = accounts.get(form.get("account"));
        if (account == null) {
            return error(1003, "no such account");
        }
        if (!account.passwordMd5.equals(form.get("password"))) {
            return error(1004, "wrong password");
        }
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, account);
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("token", token);
        json.addProperty("shortToken", token.substring(0, 8));
        json.addProperty("uid", account.uid);
        json.addProperty("unifiedId", "u" + account.uid);
        json.addProperty("username", account.name);
        json.addProperty("region", REGION);
        return json.toString();
    }

    private String globalConfig(JsonObject request) {
        JsonArray list = new JsonArray();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        if (data.has("keys")) {
            for (JsonElement key : data.getAsJsonArray("keys")) {
                String value = globalConfig.get(key.getAsString());
                if (value != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("key", key.getAsString());
                    item.addProperty("value", value);
                    list.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return ok(result);
    }

    private String regions() {
        JsonObject addresses = new JsonObject();
        String url = "https://" + getHost();
        addresses.addProperty("lookupServer", url);
        addresses.addProperty("cdsServer", url);
        addresses.addProperty("vrsServer", url);
        JsonObject region = new JsonObject();
        region.addProperty("region", REGION);
        region.add("serverAddresses", addresses);
        JsonArray list = new JsonArray();
        list.add(region);
        JsonObject data = new JsonObject();
        data.add("regionInfoList", list);
        return ok(data);
    }

    private String onlineStatus(String token, JsonObject request) {
        Account account = tokens.get(token);
        String deviceId = request.getAsJsonObject("data").get("deviceId").getAsString();
        Device device = devices.get(deviceId);
        if (account == null || device == null || !device.owner.equals(account.name)) {
            return error(403, "no such device for this token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("onlineStatus", device.online ? 1 : 0);
        JsonArray onlineList = new JsonArray();
        if (device.online) {
            JsonObject relay = new JsonObject();
            relay.addProperty("relayIp", "127.0.0.1");
            relay.addProperty("downloadPort", server.getAddress().getPort());
            relay.addProperty("channelName", "relay");
            onlineList.add(relay);
        }
        data.add("onlineList", onlineList);
        return ok(data);
    }

    private String deviceList(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        if (account == null) {
            return esdError(16007, "token invalid");
        }
        String only = string(request, "deviceid");
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (!device.owner.equals(account.name) || (only != null && !only.equals(device.deviceId))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("deviceid", device.deviceId);
            // the name the camera was last given (profile/general/name), else the one it was bound with
            JsonElement given = device.general.get("name");
            item.addProperty("devicename", given != null && given.isJsonPrimitive() ? given.getAsString() : device.name);
            // a camera's serial number is its id without the platform's "xxxxS_" prefix
            item.addProperty("serialNumber", device.deviceId.replace("xxxxS_", ""));
            item.addProperty("productkey", device.productKey);
            item.addProperty("region", REGION);
            if (device.serviceStatus != null) {
                item.addProperty("serviceStatusNew", String.valueOf(device.serviceStatus));
            }
            item.addProperty("nowRegion", REGION);
            if (!device.attachments.isEmpty()) {
                JsonArray attachments = new JsonArray();
                device.attachments.forEach((key, value) -> {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("key", key);
                    attachment.addProperty("value", value);
                    attachments.add(attachment);
                });
                item.add("attachments", attachments);
            }
            if (device.support.size() > 0) {
                item.addProperty("supportValues", device.support.toString());
            }
            // the camera's switch as its settings profile holds it (general/status: {"value":"On"}, "OffByManual", ...)
            JsonElement status = device.general.get("status");
            if (status != null && status.isJsonObject() && status.getAsJsonObject().has("value")) {
                JsonObject values = new JsonObject();
                values.addProperty("status", status.getAsJsonObject().get("value").getAsString());
                item.addProperty("settingValues", values.toString());
            }
            // the camera's attributes come with it, as the attribute API holds them
            if (!device.attributes.isEmpty()) {
                JsonObject attributes = new JsonObject();
                attributes.add("attributeList", attributeList(device, device.attributes.keySet()));
                item.addProperty("settingExtends", attributes.toString());
            }
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        result.add("devicelist", list);
        return result.toString();
    }

    private Device ownedDevice(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        Device device = devices.get(string(request, "deviceid"));
        return account != null && device != null && device.owner.equals(account.name) ? device : null;
    }

    private String getSetting(JsonObject request) {
        Device device = ownedDevice(request);
        if (device == null) {
            return esdError(1, "no such device for this token");
        }
        return device.profile.toString();
    }

    private String saveSetting(JsonObject request) {
        Device device = ownedDevice(request);
        String path = string(request, "path");
        String[] parts = path == null ? new String[0] : path.split("/");
        if (device == null || parts.length != 3 || !"profile".equals(parts[0]) || !device.profile.has(parts[1])) {
            return esdError(1, "no such device or setting");
        }
        // a JSON value as it is; a plain text (a camera's name) as a string
        String raw = string(request, "value");
        JsonElement value;
        try {
            value = JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            value = new JsonPrimitive(raw);
        }
        // the camera keeps what a save does not name (its "support" flags)
        JsonObject section = device.profile.getAsJsonObject(parts[1]);
        JsonElement kept = section.get(parts[2]);
        if (kept != null && kept.isJsonObject() && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                kept.getAsJsonObject().add(field.getKey(), field.getValue());
            }
        } else {
            section.add(parts[2], value);
        }
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        return result.toString();
    }

    /** The asked attributes the camera has, by id: {"data":{"attributeList":{"986":{"value":"{...}"}}}}. */
    private String attributes(String token, JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        Device device = devices.get(string(data, "deviceId"));
        if (device == null || !ownsDevice(token, device.deviceId)) {
            return error(403, "no such device for this token");
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("attributeIdList")) {
            ids.add(id.getAsInt());
        }
        JsonObject result = new JsonObject();
        result.add("attributeList", attributeList(device, ids));
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.add("data", result);
        return json.toString();
    }

    /** The device's attributes of these ids that it has: {"986":{"value":"{...}"}, ...}. */
    private static JsonObject attributeList(Device device, Iterable<Integer> ids) {
        JsonObject list = new JsonObject();
        for (Integer id : ids) {
            String value = device.attributes.get(id);
            if (value != null) {
                JsonObject attribute = new JsonObject();
                attribute.addProperty("value", value);
                list.add(String.valueOf(id), attribute);
            }
        }
        return list;
    }

    /** Keeps each {id, value} of the request's attributeList as the camera's attribute. */
    private String saveAttributes(String token, JsonObject request) {
        JsonObject data = request.getAsJsonObject("data");
        Device device = devices.get(string(data, "deviceId"));
        if (device == null || !ownsDevice(token, device.deviceId)) {
            return error(403, "no such device for this token");
        }
        for (JsonElement item : data.getAsJsonArray("attributeList")) {
            JsonObject attribute = item.getAsJsonObject();
            device.attributes.put(attribute.get("id").getAsInt(), string(attribute, "value"));
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", "success");
        return json.toString();
    }

    /** The organisations' stores: their roots, a store's next level, a search, the stores cameras are shared to. */
    private String storeAnswer(String path, JsonObject request) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        if (path.endsWith("/root")) {
            JsonArray extra = new JsonArray();
            for (Map.Entry<String, String> org : organisations.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("orgId", org.getKey());
                item.addProperty("username", org.getValue());
                extra.add(item);
            }
            JsonArray roots = new JsonArray();
            for (JsonObject store : stores.values()) {
                if (!store.has("parentId") || store.get("parentId").isJsonNull()) {
                    roots.add(node(store, 1));
                }
            }
            json.add("extra", extra);
            json.add("data", roots);
        } else if (path.endsWith("/children")) {
            JsonObject store = stores.get(string(request, "storeId"));
            json.add("data", store == null ? new JsonObject() : node(store, 1));
        } else if (path.endsWith("/search")) {
            json.add("data", search(string(request, "orgId"), string(request, "storeName"),
                    string(request, "tagChain"), string(request, "storeCode")));
        } else {
            JsonArray list = new JsonArray();
            for (JsonElement deviceId : request.getAsJsonArray("deviceIds")) {
                JsonArray shareInfo = new JsonArray();
                for (String storeId : storeShares.getOrDefault(deviceId.getAsString(), new ArrayList<>())) {
                    JsonObject info = new JsonObject();
                    info.addProperty("storeId", storeId);
                    info.addProperty("storeName", stores.get(storeId).get("storeName").getAsString());
                    shareInfo.add(info);
                }
                JsonObject branch = new JsonObject();
                branch.addProperty("deviceId", deviceId.getAsString());
                branch.add("shareInfo", shareInfo);
                list.add(branch);
            }
            json.add("data", list);
        }
        return json.toString();
    }

    /**
     * The stores of the organisation matching the code, or holding the name under the tag chain: one tree from
     * the organisation's root down to each match, which brings its whole subtree; {} when none matches.
     */
    private JsonObject search(String orgId, String name, String tagChain, String code) {
        JsonObject root = null;
        for (JsonObject store : stores.values()) {
            boolean matches = store.get("orgId").getAsString().equals(orgId)
                    && (code != null && !code.isEmpty() ? code.equals(store.get("code").getAsString())
                    : name != null && !name.isEmpty() && store.get("storeName").getAsString().contains(name)
                    && (tagChain == null || store.get("tagChain").getAsString().startsWith(tagChain)));
            if (!matches) {
                continue;
            }
            // the match with its subtree, hung under copies of the stores above it
            JsonObject at = node(store, Integer.MAX_VALUE);
            JsonElement parentId = store.get("parentId");
            while (parentId != null && !parentId.isJsonNull()) {
                JsonObject parent = stores.get(parentId.getAsString());
                JsonObject up = node(parent, 0);
                JsonArray child = new JsonArray();
                child.add(at);
                up.add("child", child);
                at = up;
                parentId = parent.get("parentId");
            }
            root = root == null ? at : root;
            if (root != at && root.get("storeId").equals(at.get("storeId"))) {
                root.getAsJsonArray("child").addAll(at.getAsJsonArray("child"));
            }
        }
        return root == null ? new JsonObject() : root;
    }

    /** A store as the SMB server shows it, with its levels below down to the depth (child null at a leaf). */
    private JsonObject node(JsonObject store, int depth) {
        JsonObject node = new JsonObject();
        for (String field : new String[]{"storeId", "storeName", "parentId", "tagChain"}) {
            node.add(field, store.get(field));
        }
        JsonArray child = new JsonArray();
        for (JsonObject s : stores.values()) {
            if (s.has("parentId") && !s.get("parentId").isJsonNull() && s.get("parentId").getAsString().equals(store.get("storeId").getAsString())) {
                child.add(depth > 0 ? node(s, depth - 1) : new JsonObject());
            }
        }
        node.addProperty("childcount", child.size());
        if (child.size() > 0 && depth > 0) {
            node.add("child", child);
        }
        return node;
    }

    /** The cameras of these share ids that are shared with the industry user of the body's token. */
    private String industryDevices(JsonObject request) {
        Map<String, String> shared = industryShares.get(string(request, "token"));
        if (shared == null) {
            return error(401, "token invalid");
        }
        JsonArray list = new JsonArray();
        for (JsonElement shareId : request.getAsJsonArray("shareIds")) {
            Device device = devices.get(shared.get(shareId.getAsString()));
            if (device == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("deviceId", device.deviceId);
            item.addProperty("deviceName", device.name);
            item.addProperty("deviceType", device.productKey);
            item.addProperty("serialNumber", device.deviceId.replace("xxxxS_", ""));
            item.addProperty("deviceStatus", "On");
            item.addProperty("onlineStatus", device.online ? "available" : "unavailable");
            item.addProperty("hasService", device.serviceStatus != null && device.serviceStatus <= 2 ? 1 : 0);
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.add("data", list);
        return json.toString();
    }

    /** The IM connector of this cloud: its own address, over QUIC. */
    private String imConnector(JsonObject request) {
        if (string(request, "userId") == null) {
            return error(400, "userId is required");
        }
        JsonObject connector = new JsonObject();
        connector.addProperty("ip", "127.0.0.1");
        connector.addProperty("port", server.getAddress().getPort());
        connector.addProperty("proto", "quic");
        JsonArray list = new JsonArray();
        list.add(connector);
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.add("data", list);
        return json.toString();
    }

    private String updateInfo(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        if (account == null) {
            return esdError(16007, "token invalid");
        }
        JsonArray infos = new JsonArray();
        if (request.has("deviceIds")) {
            JsonElement ids = request.get("deviceIds");
            JsonArray idArray = ids.isJsonArray() ? ids.getAsJsonArray() : JsonParser.parseString(ids.getAsString()).getAsJsonArray();
            for (JsonElement id : idArray) {
                Device device = devices.get(id.getAsString());
                if (device != null && device.owner.equals(account.name)) {
                    // one entry per owned device, with the versions it runs; without a waiting firmware it names no update address
                    JsonObject info = device.firmware != null ? device.firmware.deepCopy() : new JsonObject();
                    info.addProperty("srcId", device.deviceId);
                    info.add("currentServiceVersionList", device.versions.deepCopy());
                    infos.add(info);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        result.add("deviceUpdateInfos", infos);
        return result.toString();
    }

    /** Unbinds a camera from the account that owns it. */
    private String unregister(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        if (account == null) {
            return esdError(16007, "token invalid");
        }
        Device device = devices.get(string(request, "deviceid"));
        if (device == null || !device.owner.equals(account.name)) {
            return esdError(1, "no such device for this token");
        }
        devices.remove(device.deviceId);
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        return result.toString();
    }

    /** Asks a camera of the token's account to reboot. */
    private String reboot(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        if (account == null) {
            return esdError(16007, "token invalid");
        }
        Device device = devices.get(string(request, "deviceid"));
        if (device == null || !device.owner.equals(account.name)) {
            return esdError(1, "no such device for this token");
        }
        device.reboots++;
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        return result.toString();
    }

    /** The members a camera of the token's account is shared with. */
    private String privateShareList(JsonObject request) {
        Device device = ownedDevice(request);
        if (device == null) {
            return esdError(1, "no such device for this token");
        }
        JsonObject result = new JsonObject();
        result.addProperty("failflag", 0);
        result.add("sharelist", device.shares);
        return result.toString();
    }

    /**
     * Shares a camera of the token's account with each member of shareInfos (mobile, nickname, a store's storeId when
     * the member is an organisation), or else each number of mobiles: one share each, answered one by one.
     */
    private String shareBatch(Map<String, String> form) {
        Account account = tokens.get(form.get("token"));
        Device device = devices.get(form.get("deviceId"));
        if (account == null || device == null || !device.owner.equals(account.name)) {
            return esdError(1, "no such device for this token");
        }
        JsonArray members = form.get("shareInfos") == null ? new JsonArray() : JsonParser.parseString(form.get("shareInfos")).getAsJsonArray();
        for (String mobile : form.get("shareInfos") == null ? form.getOrDefault("mobiles", "").split(",") : new String[0]) {
            JsonObject member = new JsonObject();
            member.addProperty("mobile", mobile);
            members.add(member);
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            JsonObject share = addShare(device, string(member, "mobile"), member.has("nickname") ? string(member, "nickname") : "");
            if (member.has("storeId")) {
                storeShares.computeIfAbsent(device.deviceId, d -> new ArrayList<>()).add(string(member, "storeId"));
            }
            JsonObject answer = share.deepCopy();
            answer.addProperty("errorCode", 0);
            data.add(answer);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result.toString();
    }

    /** Ends a share of a camera: its owner ends it, or the member it is shared with leaves it. */
    private String cancelShare(JsonObject request) {
        Account account = tokens.get(string(request, "token"));
        if (account == null) {
            return esdError(16007, "token invalid");
        }
        Device device = devices.get(string(request, "deviceid"));
        for (int i = 0; device != null && i < device.shares.size(); i++) {
            JsonObject share = device.shares.get(i).getAsJsonObject();
            if (share.get("shareid").getAsString().equals(string(request, "shareid"))
                    && (device.owner.equals(account.name) || share.get("useremail").getAsString().equals(account.name))) {
                device.shares.remove(i);
                JsonObject result = new JsonObject();
                result.addProperty("failflag", 0);
                return result.toString();
            }
        }
        return esdError(1, "no such share for this token");
    }

    /** How many reboots the camera was asked for. */
    public synchronized int rebootsOf(String deviceId) {
        Device device = devices.get(deviceId);
        return device == null ? 0 : device.reboots;
    }

    /** Whether the camera is bound to an account. */
    public synchronized boolean hasDevice(String deviceId) {
        return devices.containsKey(deviceId);
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private String ok(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("msg", "success");
        json.add("data", data);
        return json.toString();
    }

    private static String error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("error", message);
        json.addProperty("msg", message);
        return json.toString();
    }

    private static String esdError(int failflag, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("failflag", failflag);
        json.addProperty("failmsg", message);
        return json.toString();
    }

    private static JsonObject json(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The JSON of a "jsonObject=&lt;DES, Base64&gt;" body. */
    private static JsonObject encrypted(String body) {
        String prefix = "jsonObject=";
        if (!body.startsWith(prefix)) {
            throw new IllegalArgumentException("not an encrypted body");
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] key = new byte[8];
            byte[] raw = DES_KEY.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(raw, 0, key, 0, Math.min(8, raw.length));
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(body.substring(prefix.length()).trim()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt the body", e);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
