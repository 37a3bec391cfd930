// Stand-in for the own service of an hjkh camera that runs one (a Self camera, listed with a base URL): its settings (its profile, kept as set), its full information, its live address, firmware and TF card, and the states of the cameras asked for.
package stub.smarthome;

import static stub.smarthome.HjkhRoutes.inner;
import static stub.smarthome.HjkhRoutes.yooCam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsania.avlib.stub.DeviceTFCard;

import java.util.Map;
import java.util.function.Function;

/**
 * The routes of a camera's own service (DeviceApi's /dcs/device/*, at the base URL the platform lists the camera
 * with), each taking the camera's token (header AuthorizationJwtoken) for the camera macId:
 * GET getConfigInfo (query macId): the camera's profile, {code "0", message, data}; POST setConfig and setConfigHd
 * (form macId, body: a part of the profile as JSON, setConfigHd also needClose): the part merged into the profile,
 * object by object (a list or a value replaces the one kept); GET fullInfo (query macId): the camera's name, model and
 * Wi-Fi; POST getDeviceStatus (form macId, macIdArray: a JSON list of {macId, jwToken}): {code 0, msg, data: [{macId,
 * status}]} for each camera of the list whose token it is (status as the platform's mac_status). GET getLiveAddress
 * (query macId, requestTime): {code 0, msg, data: {flv, timeout}}, an address of the camera's FLV live stream
 * (HjkhLiveRoutes) and how long it stays valid (seconds). GET getFirmwareVersion (query macId): {code "0", message,
 * data: {firmVersion}}. GET getTfCardStatusV2 (query macId): {code 0, msg, data: {state}} of the card the camera
 * holds (DeviceTFCard): 0 in and ready, 1 none, 2 to be formatted. A camera without its own service, or a wrong token,
 * answers code "1" (1).
 */
final class HjkhSelfCameraRoutes {

    private static final String DEVICE = "/dcs/device/";

    private final Function<String, HjkhRoutes.Camera> cameras;
    /** Hands out a new address of a camera's live stream. */
    private final Function<HjkhRoutes.Camera, String> liveAddress;

    HjkhSelfCameraRoutes(Function<String, HjkhRoutes.Camera> cameras, Function<HjkhRoutes.Camera, String> liveAddress) {
        this.cameras = cameras;
        this.liveAddress = liveAddress;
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
            case "GET getLiveAddress": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                if (camera == null) {
                    return inner(1, "no such device");
                }
                JSONObject data = new JSONObject(true);
                data.put("flv", liveAddress.apply(camera));
                data.put("timeout", HjkhLiveRoutes.TIMEOUT);
                JSONObject answer = inner(0, "success");
                answer.put("data", data);
                return answer;
            }
            case "GET getFirmwareVersion": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                if (camera == null) {
                    return yooCam("1", "no such device");
                }
                JSONObject answer = yooCam("0", "success");
                answer.put("data", new JSONObject(true).fluentPut("firmVersion", camera.firmware));
                return answer;
            }
            case "GET getTfCardStatusV2": {
                HjkhRoutes.Camera camera = own(fields.get("macId"), token);
                if (camera == null) {
                    return inner(1, "no such device");
                }
                DeviceTFCard.Card card = DeviceTFCard.card(camera.macId);
                JSONObject answer = inner(0, "success");
                answer.put("data", new JSONObject(true).fluentPut("state", card == null ? 1 : card.state == 1 ? 0 : 2));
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
