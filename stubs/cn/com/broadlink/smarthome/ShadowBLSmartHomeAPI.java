// Stand-in for the Broadlink IR hub that BLSmartHomeAPI controls through its native library: a key tried on the hub is sent as IR, and the hub answers the remote paired with it.
package cn.com.broadlink.smarthome;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The hub's control call. RM_Panel_Test ({"devicePairedInfo": the hub as paired, its cookie the Base64 JSON
 * {"device": {did, ...}}; "data": {pid: the remote's type, model: the code set's id, timestamp, deviceInfo: {cookie:
 * the key's IR code in hex}}}) sends the code from the hub and answers {status 0, msg, devicePairedInfo of the
 * remote: did (the hub's did and the timestamp), pid, cookie: the Base64 JSON {"ircode": {ircodeid}, "device": the
 * hub}}. A hub that the cookie does not name, a code that is no hex, or another command answers status -1.
 */
@Implements(BLSmartHomeAPI.class)
public class ShadowBLSmartHomeAPI {

    /** The IR codes each hub (by its did) sent, in order. */
    private static final Map<String, List<String>> SENT = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        SENT.clear();
    }

    /** The IR codes (hex) the hub sent, in order. */
    public static List<String> sent(String hubDid) {
        return new ArrayList<>(SENT.getOrDefault(hubDid, new ArrayList<>()));
    }

    @Implementation
    protected String handleDeviceControl(String cmdName, String cmdInfo) {
        JSONObject request = JSON.parseObject(cmdInfo);
        JSONObject paired = request.getJSONObject("devicePairedInfo");
        JSONObject data = request.getJSONObject("data");
        JSONObject hub = paired == null || paired.getString("cookie") == null ? null
                : JSON.parseObject(new String(Base64.decode(paired.getString("cookie"), Base64.NO_WRAP), StandardCharsets.UTF_8))
                        .getJSONObject("device");
        JSONObject key = data == null ? null : data.getJSONObject("deviceInfo");
        String code = key == null ? null : key.getString("cookie");
        JSONObject answer = new JSONObject(true);
        if (!"RM_Panel_Test".equalsIgnoreCase(cmdName) || hub == null || hub.getString("did") == null
                || code == null || !code.matches("([0-9a-fA-F]{2})+")) {
            answer.put("status", -1);
            answer.put("msg", "control failed");
            return answer.toJSONString();
        }
        SENT.computeIfAbsent(hub.getString("did"), k -> new CopyOnWriteArrayList<>()).add(code);
        JSONObject cookie = new JSONObject(true);
        cookie.put("ircode", new JSONObject(true).fluentPut("ircodeid", data.getString("model")));
        cookie.put("device", hub);
        JSONObject remote = new JSONObject(true);
        remote.put("did", hub.getString("did") + data.getLongValue("timestamp"));
        remote.put("pid", data.getString("pid"));
        remote.put("cookie", Base64.encodeToString(cookie.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        answer.put("status", 0);
        answer.put("msg", "success");
        answer.put("devicePairedInfo", remote);
        return answer.toJSONString();
    }
}
