// Stand-in for the smart-home cloud's single-device calls (details, rename, unbind).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * /espapi/cloud/json/devices/{deviceId} with the API_KEY header of a live key, for a device of the
 * key's account: GET answers the device ({"device":{...}}), PUT takes {"device":{"desc"}} as its new
 * name, DELETE unbinds it from the account. Another account's or an unknown device answers
 * resultCode 3.
 */
final class DeviceRoutes {

    private static final String PREFIX = "/espapi/cloud/json/devices/";

    private final Map<String, SmartHomeCloud.Account> apiKeys;

    DeviceRoutes(Map<String, SmartHomeCloud.Account> apiKeys) {
        this.apiKeys = apiKeys;
    }

    Object route(HttpExchange ex, String method, String path, String body) {
        if (!path.startsWith(PREFIX) || path.length() == PREFIX.length() || path.indexOf('/', PREFIX.length()) >= 0) {
            return null;
        }
        String deviceId = path.substring(PREFIX.length());
        String key = ex.getRequestHeaders().getFirst("API_KEY");
        SmartHomeCloud.Account account = key == null ? null : apiKeys.get(key);
        if (account == null) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        SmartHomeCloud.Device device = null;
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.id.equals(deviceId)) {
                device = d;
            }
        }
        if (device == null) {
            return answer(3, "no such device");
        }
        switch (method) {
            case "GET":
                JSONObject json = answer(0, "success");
                json.put("device", DeviceParameterRoutes.deviceJson(device));
                return json;
            case "PUT":
                JSONObject request = JSON.parseObject(body);
                JSONObject change = request == null ? null : request.getJSONObject("device");
                String desc = change == null ? null : change.getString("desc");
                if (desc == null || desc.trim().isEmpty()) {
                    return answer(3, "bad parameters");
                }
                device.desc = desc;
                return answer(0, "success");
            case "DELETE":
                account.devices.remove(device);
                return answer(0, "success");
            default:
                return null;
        }
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
