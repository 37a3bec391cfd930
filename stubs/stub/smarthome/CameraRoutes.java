// Stand-in for the smart-home platform's camera service (the hjkh login of the camera pages, cloud-storage pages).
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.v2.nhe.stub.CameraCloudServer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The camera service of the platform. POST /user/login/loginByThird (form phone, thirdToken: the
 * token of the account's sign-in) gives the camera pages their token; the camera cloud that
 * {@link #link} names takes that token for the phone's account (single sign-on). The cloud-storage
 * pages (POST /camera/hjkhApp/getcloudServicePage, form userId, macId) are H5 pages of this server
 * for a camera of the user. Answers: code 0 success, msg the text, data or url the payload.
 */
public final class CameraRoutes {

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Supplier<String> baseUrl;
    private final Map<String, String> tokens = new LinkedHashMap<>();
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

    synchronized void reset() {
        tokens.clear();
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
        data.put("galsaNiaUserId", "g" + account.phone);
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
        boolean owned = false;
        for (SmartHomeCloud.Device device : account.devices) {
            owned |= device.id.equals(macId);
        }
        if (!owned) {
            return answer(2, "unknown camera");
        }
        JSONObject json = answer(0, "success");
        json.put("url", baseUrl.get() + "/digitalhome/cloud/service?macId=" + encode(macId) + "&userId=" + encode(account.phone));
        return json;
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
