// Stand-in for the smart-home cloud's device parameters (what control pages read and set).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * /espapi/cloud/json/devices/{deviceId}/parameters with the API_KEY header of a live key, for a
 * device of the key's account: GET answers the device with its parameters, PUT stores the body's
 * {"parameters":{"param":[{"name","index","value"}]}} (an IR remote's key goes out through its blaster:
 * IrCodeRoutes), a bodiless POST (refresh) answers success.
 * Another account's or an unknown device answers resultCode 3.
 */
final class DeviceParameterRoutes {

    private static final String PREFIX = "/espapi/cloud/json/devices/";
    private static final String SUFFIX = "/parameters";

    private final Map<String, SmartHomeCloud.Account> apiKeys;
    private final IrCodeRoutes irCodes;

    DeviceParameterRoutes(Map<String, SmartHomeCloud.Account> apiKeys, IrCodeRoutes irCodes) {
        this.apiKeys = apiKeys;
        this.irCodes = irCodes;
    }

    Object route(HttpExchange ex, String method, String path, String body) {
        if (!path.startsWith(PREFIX) || !path.endsWith(SUFFIX) || path.length() <= PREFIX.length() + SUFFIX.length()) {
            return null;
        }
        String deviceId = path.substring(PREFIX.length(), path.length() - SUFFIX.length());
        if (deviceId.contains("/")) {
            return null;
        }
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
                List<JSONObject> devices = new ArrayList<>();
                devices.add(deviceJson(device));
                json.put("devices", devices);
                return json;
            case "PUT":
                JSONObject request = JSON.parseObject(body);
                JSONObject parameters = request == null ? null : request.getJSONObject("parameters");
                JSONArray params = parameters == null ? null : parameters.getJSONArray("param");
                if (params == null) {
                    return answer(3, "bad parameters");
                }
                for (int i = 0; i < params.size(); i++) {
                    JSONObject param = params.getJSONObject(i);
                    String name = param.getString("name");
                    String index = param.getString("index");
                    device.parameters.put(index == null || index.isEmpty() ? name : name + "." + index, param.getString("value"));
                    irCodes.control(device, name, param.getString("value"));
                }
                return answer(0, "success");
            case "POST":
                return answer(0, "success");
            default:
                return null;
        }
    }

    /** The device as the device list gives it, with its parameters. */
    static JSONObject deviceJson(SmartHomeCloud.Device d) {
        JSONObject device = new JSONObject(true);
        device.put("id", d.id);
        device.put("desc", d.desc);
        device.put("deviceTypeId", d.deviceTypeId);
        device.put("connected", d.connected);
        device.put("roomId", d.roomId);
        device.put("proxyId", d.proxyId);
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, String> e : d.parameters.entrySet()) {
            JSONObject param = new JSONObject(true);
            int dot = e.getKey().indexOf('.');
            param.put("name", dot < 0 ? e.getKey() : e.getKey().substring(0, dot));
            if (dot >= 0) {
                param.put("index", e.getKey().substring(dot + 1));
            }
            param.put("value", e.getValue());
            list.add(param);
        }
        device.put("parameters", list);
        return device;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
