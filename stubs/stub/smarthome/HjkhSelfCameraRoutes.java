// Stand-in for the own service of an hjkh camera that runs one (a Self camera, listed with a base URL): its settings (its profile, kept as set), its full information and the states of the cameras asked for.
package stub.smarthome;

import static stub.smarthome.HjkhRoutes.inner;
import static stub.smarthome.HjkhRoutes.yooCam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

/**
 * The routes of a camera's own service (DeviceApi's /dcs/device/*, at the base URL the platform lists the camera
 * with), each taking the camera's token (header AuthorizationJwtoken) for the camera macId:
 * GET getConfigInfo (query macId): the camera's profile, {code "0", message, data}; POST setConfig and setConfigHd
 * (form macId, body: a part of the profile as JSON, setConfigHd also needClose): the part merged into the profile,
 * object by object (a list or a value replaces the one kept); GET fullInfo (query macId): the camera's name, model and
 * Wi-Fi; POST getDeviceStatus (form macId, macIdArray: a JSON list of {macId, jwToken}): {code 0, msg, data: [{macId,
 * status}]} for each camera of the list whose token it is (status as the platform's mac_status). A camera without its
 * own service, or a wrong token, answers code "1".
 */
final class HjkhSelfCameraRoutes {

    private static final String DEVICE = "/dcs/device/";

    private final Function<String, HjkhRoutes.Camera> cameras;

    HjkhSelfCameraRoutes(Function<String, HjkhRoutes.Camera> cameras) {
        this.cameras = cameras;
    }

    Object route(String method, String path, Map<String, String> query, String body, String token) {
        if (!path.startsWith(DEVICE)) {
            return null;
        }
        Map<String, String> fields = "GET".equals(method) ? query : CameraRoutes.form(body);
        switch (method + " " + path.substring(DEVICE.length())) {
            case "GET getConfigInfo": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                if (camera == null) {
                    return yooCam("1", "no such device");
                }
                JSONObject answer = yooCam("0", "success");
                answer.put("data", JSON.parseObject(camera.config.toJSONString()));
                return answer;
            }
            case "POST setConfig":
            case "POST setConfigHd": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                JSONObject part = fields.get("body") == null ? null : JSON.parseObject(fields.get("body"));
                if (camera == null || part == null) {
                    return yooCam("1", "no such device");
                }
                merge(camera.config, part);
                return yooCam("0", "success");
            }
            case "GET fullInfo": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                if (camera == null) {
                    return yooCam("1", "no such device");
                }
                JSONObject data = new JSONObject(true);
                data.put("mac_id", camera.macId);
                data.put("mac_name", camera.name);
                data.put("mac_model", camera.model);
                data.put("wifi_name", camera.wifiName);
                JSONObject answer = yooCam("0", "success");
                answer.put("data", data);
                return answer;
            }
            case "POST getDeviceStatus": {
                JSONArray asked = JSON.parseArray(String.valueOf(fields.get("macIdArray")));
                JSONArray states = new JSONArray();
                for (int i = 0; asked != null && i < asked.size(); i++) {
                    HjkhRoutes.Camera camera = own(asked.getJSONObject(i).getString("macId"), asked.getJSONObject(i).getString("jwToken"));
                    if (camera != null) {
                        states.add(new JSONObject(true).fluentPut("macId", camera.macId).fluentPut("status", camera.status));
                    }
                }
                JSONObject answer = inner(0, "success");
                answer.put("data", states);
                return answer;
            }
            default:
                return null;
        }
    }

    /** The camera macId when it runs its own service and token is its token. */
    private HjkhRoutes.Camera own(String macId, String token) {
        HjkhRoutes.Camera camera = macId == null ? null : cameras.apply(macId);
        return camera != null && camera.ownService && camera.jwtoken.equals(token) ? camera : null;
    }

    /** Merges part into kept: objects by their keys, anything else replaces what is kept. */
    private static void merge(JSONObject kept, JSONObject part) {
        for (Map.Entry<String, Object> entry : part.entrySet()) {
            Object old = kept.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) entry.getValue());
            } else {
                kept.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
