// Stand-in for the smart-home cloud's device binding (the add-device guides' bind request).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.Map;

/**
 * POST /espapi/cloud/json/devices?deviceId=..&deviceType=.. with the API_KEY header of a live key:
 * binds the device to the key's account. A device that another account holds answers resultCode
 * 22 with that account's phone in the message; binding a device the account already holds
 * answers success again. A device bound with a "proxyId" property in the body's properties (a remote
 * bound through an IR blaster) hangs under that device, and works with the code set that its pairing
 * cookie (the "token" property, of the remote type in "type") names.
 */
final class BindRoutes {

    /** resultCode of a bind request for a device that another account holds. */
    static final int ALREADY_BOUND = 22;

    private final Map<String, SmartHomeCloud.Account> accounts;
    private final Map<String, SmartHomeCloud.Account> apiKeys;
    private final IrCodeRoutes irCodes;

    BindRoutes(Map<String, SmartHomeCloud.Account> accounts, Map<String, SmartHomeCloud.Account> apiKeys, IrCodeRoutes irCodes) {
        this.accounts = accounts;
        this.apiKeys = apiKeys;
        this.irCodes = irCodes;
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        if (!"POST".equals(method) || !path.equals("/espapi/cloud/json/devices")) {
            return null;
        }
        String key = ex.getRequestHeaders().getFirst("API_KEY");
        SmartHomeCloud.Account account = key == null ? null : apiKeys.get(key);
        if (account == null) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        String deviceId = query.get("deviceId");
        String type = query.get("deviceType");
        if (deviceId == null || deviceId.isEmpty() || type == null || !type.matches("\\d+")) {
            return answer(3, "bad parameters");
        }
        synchronized (accounts) {
            for (SmartHomeCloud.Account other : accounts.values()) {
                for (SmartHomeCloud.Device d : other.devices) {
                    if (d.id.equals(deviceId)) {
                        if (other != account) {
                            return answer(ALREADY_BOUND, "设备已被" + other.phone + "绑定");
                        }
                        return bound(deviceId);
                    }
                }
            }
            SmartHomeCloud.Device device = new SmartHomeCloud.Device(deviceId, "device " + deviceId, Integer.parseInt(type));
            JSONObject request = body == null || !body.startsWith("{") ? null : JSON.parseObject(body);
            JSONArray properties = request == null ? null : request.getJSONArray("properties");
            Map<String, String> named = new HashMap<>();
            for (int i = 0; properties != null && i < properties.size(); i++) {
                named.put(properties.getJSONObject(i).getString("name"), properties.getJSONObject(i).getString("value"));
            }
            device.proxyId = named.get("proxyId");
            if (device.proxyId != null && named.get("token") != null) {
                irCodes.remotePaired(deviceId, named.get("type"), named.get("token"));
            }
            account.devices.add(device);
        }
        return bound(deviceId);
    }

    private static JSONObject bound(String deviceId) {
        JSONObject json = answer(0, "success");
        json.put("deviceId", deviceId);
        return json;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
