// Stand-in for the smart-home cloud's device history (the parameter readings devices reported).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * GET /espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount} (startDate, endDate) and
 * .../parametersByDate/{startDate} (endDate, rowCount, firstRow), both filtered by the repeated paramName query:
 * the device's readings in the time range that carry one of the named parameters (each with only those), newest
 * first, as {"readings":[{deviceId, timeStamp, timeStampMs, receivingDate, receivingDateMs, params:[{name, index,
 * value}]}]}. Readings come from record(...), as the device reports them, and from POST .../{deviceId}/parametersUpload
 * ({"parameters":[{name, value, lastUpdateTimeMs}]}: readings that an app uploads for a device it reads itself, such
 * as a BLE band), one reading per parameter at its time. A device of another account answers resultCode 3.
 */
public final class DeviceHistoryRoutes {
    private static final String PREFIX = "/espapi/cloud/json/devices/";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final Map<String, List<JSONObject>> readings = new ConcurrentHashMap<>();

    DeviceHistoryRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    void reset() {
        readings.clear();
    }

    /** A reading the device reported at this time: names and values in turn ("name" or "name.index"). */
    public void record(String deviceId, long timeMs, String... namesAndValues) {
        List<JSONObject> params = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            JSONObject param = new JSONObject(true);
            String key = namesAndValues[i];
            int dot = key.indexOf('.');
            param.put("name", dot < 0 ? key : key.substring(0, dot));
            if (dot >= 0) {
                param.put("index", key.substring(dot + 1));
            }
            param.put("value", namesAndValues[i + 1]);
            params.add(param);
        }
        JSONObject reading = new JSONObject(true);
        reading.put("deviceId", deviceId);
        reading.put("timeStamp", String.valueOf(timeMs));
        reading.put("timeStampMs", timeMs);
        reading.put("receivingDate", String.valueOf(timeMs));
        reading.put("receivingDateMs", timeMs);
        reading.put("params", params);
        readings.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>()).add(reading);
    }

    Object route(HttpExchange ex, String method, String path, String body) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String[] parts = path.substring(PREFIX.length()).split("/");
        if ("POST".equals(method) && parts.length == 2 && parts[1].equals("parametersUpload")) {
            Object refused = refusal(ex, parts[0]);
            if (refused != null) {
                return refused;
            }
            for (JSONObject p : JSON.parseObject(body).getJSONArray("parameters").toJavaList(JSONObject.class)) {
                record(parts[0], p.getLongValue("lastUpdateTimeMs"), p.getString("name"), p.getString("value"));
            }
            return result(0, "success");
        }
        if (!"GET".equals(method) || parts.length != 3
                || !(parts[1].equals("parametersByCount") || parts[1].equals("parametersByDate"))) {
            return null;
        }
        String deviceId = parts[0];
        Object refused = refusal(ex, deviceId);
        if (refused != null) {
            return refused;
        }
        Map<String, List<String>> query = query(ex.getRequestURI().getRawQuery());
        long start;
        int rowCount;
        int firstRow = (int) first(query, "firstRow", 0);
        if (parts[1].equals("parametersByCount")) {
            rowCount = Integer.parseInt(parts[2]);
            start = first(query, "startDate", 0);
        } else {
            start = Long.parseLong(parts[2]);
            rowCount = (int) first(query, "rowCount", Integer.MAX_VALUE);
        }
        long end = first(query, "endDate", 0);
        Set<String> names = new HashSet<>(query.getOrDefault("paramName", new ArrayList<>()));
        List<JSONObject> answer = new ArrayList<>();
        for (JSONObject reading : readings.getOrDefault(deviceId, new ArrayList<>())) {
            long time = reading.getLongValue("timeStampMs");
            if (time < start || (end > 0 && time > end)) {
                continue;
            }
            List<JSONObject> params = new ArrayList<>();
            for (JSONObject param : reading.getJSONArray("params").toJavaList(JSONObject.class)) {
                if (names.isEmpty() || names.contains(param.getString("name"))) {
                    params.add(param);
                }
            }
            if (!params.isEmpty()) {
                JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(reading));
                copy.put("params", params);
                answer.add(copy);
            }
        }
        answer.sort((a, b) -> Long.compare(b.getLongValue("timeStampMs"), a.getLongValue("timeStampMs")));
        answer = answer.subList(Math.min(firstRow, answer.size()), (int) Math.min(answer.size(), (long) firstRow + rowCount));
        JSONObject json = result(0, "success");
        json.put("readings", new ArrayList<>(answer));
        return json;
    }

    /** The answer refusing a request for a device that is not the caller's account's; null for one that is. */
    private Object refusal(HttpExchange ex, String deviceId) {
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return result(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        boolean mine = false;
        for (SmartHomeCloud.Device d : account.devices) {
            mine |= d.id.equals(deviceId);
        }
        return mine ? null : result(3, "no such device");
    }

    private static long first(Map<String, List<String>> query, String name, long fallback) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() || values.get(0).isEmpty() ? fallback : Long.parseLong(values.get(0));
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new java.util.LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    private static JSONObject result(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
