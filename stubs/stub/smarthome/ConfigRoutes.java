// Stand-in for the smart-home cloud's app-config service (the SDK's config sections, fetched after sign-in).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /config/app/getAppConfig/{passId} with {version, updateTime, key}: for a passId of an account, the
 * config sections whose names start with key + "_" (e.g. "start_jssdk") as one JSON text in data.data, and
 * data.updateTime, the time of the last change; a caller whose updateTime is that time or later gets no
 * data.data (its copy is current). The platform has no config until one is published. Answers are
 * {code, message, data}; "1000000" is success.
 */
public final class ConfigRoutes {
    private static final String PREFIX = "/config/app/getAppConfig/";

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Map<String, JSONObject> sections = new ConcurrentHashMap<>();
    private volatile long updateTime;

    ConfigRoutes(Map<String, SmartHomeCloud.Account> accountsByPhone) {
        this.accountsByPhone = accountsByPhone;
    }

    void reset() {
        sections.clear();
        updateTime = 0;
    }

    /** Publishes a config section (e.g. "start_jssdk"); the change time moves on. */
    public synchronized void publish(String section, JSONObject value) {
        sections.put(section, value);
        updateTime = Math.max(updateTime + 1, System.currentTimeMillis());
    }

    Object route(String method, String path, String body) {
        if (!"POST".equals(method) || !path.startsWith(PREFIX)) {
            return null;
        }
        String passId = path.substring(PREFIX.length());
        boolean known = false;
        for (SmartHomeCloud.Account a : accountsByPhone.values()) {
            known |= a.passId.equals(passId);
        }
        JSONObject answer = new JSONObject(true);
        if (!known) {
            answer.put("code", SmartHomeCloud.NO_USER);
            answer.put("message", "用户不存在");
            return answer;
        }
        JSONObject request = JSON.parseObject(body);
        String key = request == null ? null : request.getString("key");
        long since = request == null ? 0 : request.getLongValue("updateTime");
        JSONObject data = new JSONObject(true);
        if (since < updateTime) {
            JSONObject config = new JSONObject(true);
            for (Map.Entry<String, JSONObject> e : sections.entrySet()) {
                if (key != null && e.getKey().startsWith(key + "_")) {
                    config.put(e.getKey(), e.getValue());
                }
            }
            data.put("data", config.toJSONString());
        }
        data.put("updateTime", String.valueOf(updateTime));
        answer.put("code", SmartHomeCloud.OK);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }
}
