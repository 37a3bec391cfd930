// Stand-in for the smart-home platform's camera service (the hjkh login of the camera pages, cloud-storage pages and packages).
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.v2.nhe.stub.CameraCloudServer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The camera service of the platform. POST /user/login/loginByThird (form phone, thirdToken: the
 * token of the account's sign-in) gives the camera pages their token; the camera cloud that
 * {@link #link} names takes that token for the phone's account (single sign-on). The cloud-storage
 * pages (POST /camera/hjkhApp/getcloudServicePage, form userId, macId) are H5 pages of this server
 * for a camera of the user. A package the user bought and put to no camera yet is offered for a
 * camera of the user (POST /camera/hjqApp/redirectNoAssocPage, form userId, macId: data status 1
 * and the url of the page that puts it to the camera; status 0 when the user holds none).
 * Answers: code 0 success, msg the text, data or url the payload.
 */
public final class CameraRoutes {

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Supplier<String> baseUrl;
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** The cloud-storage packages each user (phone) bought and put to no camera yet, by id. */
    private final Map<String, List<String>> unusedPackages = new LinkedHashMap<>();
    private CameraCloudServer cameraCloud;
    /** Told of each camera token issued (the hjkh platform takes the same tokens). */
    java.util.function.BiConsumer<String, String> tokenListener = (token, phone) -> { };

    CameraRoutes(Map<String, SmartHomeCloud.Account> accountsByPhone, Supplier<String> baseUrl) {
        this.accountsByPhone = accountsByPhone;
        this.baseUrl = baseUrl;
    }

    /** The camera cloud whose accounts sign in with this platform's camera tokens. */
    public synchronized void link(CameraCloudServer cloud) {
        cameraCloud = cloud;
    }

    /** A cloud-storage package that the user bought (in the mall) and put to no camera yet; returns its id. */
    public synchronized String buyCloudPackage(String phone) {
        String id = "pkg-" + UUID.randomUUID().toString().substring(0, 8);
        unusedPackages.computeIfAbsent(phone, p -> new ArrayList<>()).add(id);
        return id;
    }

    /**
     * A camera that binds itself to the account of the phone (as the wired smart link has it do): the
     * linked camera cloud holds it, online, under its id as its name, and the account lists it with its
     * device type. Nothing is bound for an unknown account or with no camera cloud linked.
     */
    public synchronized void cameraBinds(String phone, String deviceId, int deviceTypeId) {
        SmartHomeCloud.Account account = accountsByPhone.get(phone);
        if (account == null || cameraCloud == null) {
            return;
        }
        // a camera of the product the app's camera SDK is set up for (SDIotManager's IOT.init)
        cameraCloud.addDevice(phone, deviceId, deviceId, "YOUR_PRODUCT_KEY", true);
        if (!owns(account, deviceId)) {
            account.devices.add(new SmartHomeCloud.Device(deviceId, deviceId, deviceTypeId));
        }
    }

    /** The camera platform's (galsania) user id of the account of this phone, as the login hands it out. */
    static String galsaniaUserId(String phone) {
        return "g" + phone;
    }

    synchronized void reset() {
        tokens.clear();
        unusedPackages.clear();
        cameraCloud = null;
    }

    synchronized Object route(HttpExchange ex, String method, String path, String body) {
        if (!"POST".equals(method)) {
            return null;
        }
        switch (path) {
            case "/user/login/loginByThird":
                return loginByThird(form(body));
            case "/camera/hjkhApp/getcloudServicePage":
                return cloudServicePage(form(body));
            case "/camera/hjqApp/redirectNoAssocPage":
                return unusedPackagePage(form(body));
            default:
                return null;
        }
    }

    private JSONObject loginByThird(Map<String, String> form) {
        SmartHomeCloud.Account account = accountsByPhone.get(form.get("phone"));
        if (account == null) {
            return answer(1, "unknown user");
        }
        if (account.token == null || !account.token.equals(form.get("thirdToken"))) {
            return answer(2, "third token invalid");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.phone);
        tokenListener.accept(token, account.phone);
        if (cameraCloud != null) {
            cameraCloud.acceptToken(account.phone, token);
        }
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("galsaNiaUserId", galsaniaUserId(account.phone));
        JSONObject json = answer(0, "success");
        json.put("data", data);
        return json;
    }

    /** The cloud-storage page of one of the user's cameras. */
    private JSONObject cloudServicePage(Map<String, String> form) {
        SmartHomeCloud.Account account = accountsByPhone.get(form.get("userId"));
        String macId = form.get("macId");
        if (account == null) {
            return answer(1, "no user");
        }
        if (!owns(account, macId)) {
            return answer(2, "unknown camera");
        }
        JSONObject json = answer(0, "success");
        json.put("url", baseUrl.get() + "/digitalhome/cloud/service?macId=" + encode(macId) + "&userId=" + encode(account.phone));
        return json;
    }

    /** The page that puts the user's first unused package to this camera of the user, if the user holds one. */
    private JSONObject unusedPackagePage(Map<String, String> form) {
        SmartHomeCloud.Account account = accountsByPhone.get(form.get("userId"));
        String macId = form.get("macId");
        if (account == null) {
            return answer(1, "no user");
        }
        if (!owns(account, macId)) {
            return answer(2, "unknown camera");
        }
        List<String> unused = unusedPackages.getOrDefault(account.phone, new ArrayList<>());
        JSONObject data = new JSONObject(true);
        data.put("status", unused.isEmpty() ? 0 : 1);
        if (!unused.isEmpty()) {
            data.put("url", baseUrl.get() + "/digitalhome/cloud/associate?packageId=" + encode(unused.get(0))
                    + "&macId=" + encode(macId) + "&userId=" + encode(account.phone));
        }
        JSONObject json = answer(0, "success");
        json.put("data", data);
        return json;
    }

    private static boolean owns(SmartHomeCloud.Account account, String macId) {
        for (SmartHomeCloud.Device device : account.devices) {
            if (device.id.equals(macId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject answer(int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }

    /** The fields of a form-encoded body (the camera platforms' requests). */
    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
