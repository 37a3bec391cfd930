// Stand-in for the hjkh camera platform's play addresses: the FLV address of a bound camera's live stream on this server, and the play-list address of an alarm's clip kept on the cloud.
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * GET /camera/playback/getFlvAddress (query userId: the account's phone, macId: the camera) gives the owner of a
 * bound camera the address of the camera's live stream and how long it stays valid (seconds):
 * {"code":0,"msg":"success","data":{"flv":"...","timeout":600}}; code 1 for a camera the account does not own.
 * POST /camera/playback/createPlayback (form macId, startTime, endTime: ms) gives the address of the cloud play list
 * of the camera's alarm clip that runs between the two times: {"code":0,"msg":"success","data":{"url":"..."}};
 * code 1 when the camera kept no such clip on the cloud.
 */
public final class HjkhLiveRoutes {

    /** How long an address stays valid (seconds). */
    static final int TIMEOUT = 600;

    private final HjkhRoutes platform;
    private final Supplier<String> baseUrl;
    private final List<String> addresses = Collections.synchronizedList(new ArrayList<>());

    HjkhLiveRoutes(HjkhRoutes platform, Supplier<String> baseUrl) {
        this.platform = platform;
        this.baseUrl = baseUrl;
    }

    public synchronized void reset() {
        addresses.clear();
    }

    /** The live-stream addresses handed out, in order. */
    public synchronized List<String> addresses() {
        return new ArrayList<>(addresses);
    }

    synchronized Object route(String method, String path, Map<String, String> query, String body) {
        if ("POST".equals(method) && path.equals("/camera/playback/createPlayback")) {
            return alarmClip(CameraRoutes.form(body));
        }
        if (!"GET".equals(method) || !path.equals("/camera/playback/getFlvAddress")) {
            return null;
        }
        HjkhRoutes.Camera camera = platform.camera(query.get("macId"));
        JSONObject answer = new JSONObject(true);
        if (camera == null || !camera.owner.equals(query.get("userId"))) {
            answer.put("code", 1);
            answer.put("msg", "no such device");
            return answer;
        }
        JSONObject data = new JSONObject(true);
        data.put("flv", liveAddress(camera));
        data.put("timeout", TIMEOUT);
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    /** A new address of the camera's live stream on this server (also for a camera's own service). */
    String liveAddress(HjkhRoutes.Camera camera) {
        synchronized (addresses) {
            String address = baseUrl.get() + "/live/" + camera.macId + ".flv?session=" + (addresses.size() + 1);
            addresses.add(address);
            return address;
        }
    }

    private Object alarmClip(Map<String, String> form) {
        HjkhRoutes.Camera camera = platform.camera(form.get("macId"));
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("msg", "no such video");
        if (camera == null) {
            return answer;
        }
        synchronized (platform) {
            for (JSONObject alarm : camera.alarms) {
                if (alarm.getIntValue("cloudFlag") == 1 && String.valueOf(alarm.getLongValue("vStartTime")).equals(form.get("startTime"))
                        && String.valueOf(alarm.getLongValue("vEndTime")).equals(form.get("endTime"))) {
                    JSONObject data = new JSONObject(true);
                    data.put("url", baseUrl.get() + "/camera/playback/postPlayListS?mac_id=" + camera.macId
                            + "&start_time=" + alarm.getLongValue("vStartTime") / 1000 + "&end_time=" + alarm.getLongValue("vEndTime") / 1000);
                    answer.put("code", 0);
                    answer.put("msg", "success");
                    answer.put("data", data);
                }
            }
        }
        return answer;
    }
}
