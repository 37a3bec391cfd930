// Stand-in for the smart-home cloud's lock services: device properties (a lock's user names) and the users a lock reports.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * With the API_KEY header of a live key, for a device of the key's account:
 * /espapi/cloud/json/devices/{deviceId}/properties: GET ?name= answers {"properties":[{name,index,value}]} of that
 * name, POST {"property":[{name,index,value}]} sets each (by name and index), DELETE ?name=&index= removes one;
 * GET /espapi/cloud/json/devices/{deviceId}/fingerprintInfo answers the users the lock reports
 * {"fingerprintInfos":[{userPrintId,userName,isAdministrator}]}; POST /espapi/cloud/json/devices/fingerprintInfo
 * {deviceId,userPrintId,userName} renames one of them. Another account's or an unknown device answers resultCode 3.
 */
public final class LockRoutes {

    private static final String PREFIX = "/espapi/cloud/json/devices/";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    /** The properties of each device, in the order they were set. */
    private final Map<String, List<JSONObject>> properties = new ConcurrentHashMap<>();
    /** The users each lock reports. */
    private final Map<String, List<JSONObject>> users = new ConcurrentHashMap<>();

    LockRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    public void reset() {
        properties.clear();
        users.clear();
    }

    /** Sets a property of the device (a lock keeps the name and phone of a user as "name:phone" under its id). */
    public void setProperty(String deviceId, String name, String index, String value) {
        List<JSONObject> list = properties.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>());
        for (JSONObject p : list) {
            if (name.equals(p.getString("name")) && String.valueOf(index).equals(String.valueOf(p.getString("index")))) {
                p.put("value", value);
                return;
            }
        }
        JSONObject property = new JSONObject(true);
        property.put("name", name);
        property.put("index", index);
        property.put("value", value);
        list.add(property);
    }

    /** The value of the device's property, or null. */
    public String property(String deviceId, String name, String index) {
        for (JSONObject p : properties.getOrDefault(deviceId, new ArrayList<>())) {
            if (name.equals(p.getString("name")) && String.valueOf(index).equals(String.valueOf(p.getString("index")))) {
                return p.getString("value");
            }
        }
        return null;
    }

    /** A user the lock reports: its print id, its name (null: none) and whether it is an administrator. */
    public void addUser(String deviceId, int userPrintId, String userName, boolean administrator) {
        JSONObject user = new JSONObject(true);
        user.put("userPrintId", userPrintId);
        user.put("userName", userName);
        user.put("isAdministrator", administrator ? 1 : 0);
        users.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>()).add(user);
    }

    /** The name of the lock's user, or null. */
    public String userName(String deviceId, int userPrintId) {
        for (JSONObject user : users.getOrDefault(deviceId, new ArrayList<>())) {
            if (user.getIntValue("userPrintId") == userPrintId) {
                return user.getString("userName");
            }
        }
        return null;
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String[] p = path.substring(PREFIX.length()).split("/");
        boolean rename = p.length == 1 && p[0].equals("fingerprintInfo") && "POST".equals(method);
        boolean ofDevice = p.length == 2 && (p[1].equals("properties") || p[1].equals("fingerprintInfo"));
        if (!rename && !ofDevice) {
            return null;
        }
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        JSONObject request = rename || "POST".equals(method) ? JSON.parseObject(body) : null;
        String deviceId = rename ? (request == null ? null : request.getString("deviceId")) : p[0];
        if (!owns(account, deviceId)) {
            return answer(3, "no such device");
        }
        if (rename) {
            for (JSONObject user : users.getOrDefault(deviceId, new ArrayList<>())) {
                if (user.getIntValue("userPrintId") == request.getIntValue("userPrintId")) {
                    user.put("userName", request.getString("userName"));
                    return answer(0, "success");
                }
            }
            return answer(3, "no such user");
        }
        if (p[1].equals("fingerprintInfo")) {
            if (!"GET".equals(method)) {
                return null;
            }
            JSONObject json = answer(0, "success");
            json.put("fingerprintInfos", new ArrayList<>(users.getOrDefault(deviceId, new ArrayList<>())));
            return json;
        }
        switch (method) {
            case "GET":
                List<JSONObject> named = new ArrayList<>();
                for (JSONObject property : properties.getOrDefault(deviceId, new ArrayList<>())) {
                    if (query.get("name") == null || query.get("name").equals(property.getString("name"))) {
                        named.add(property);
                    }
                }
                JSONObject json = answer(0, "success");
                json.put("properties", named);
                return json;
            case "POST":
                JSONArray set = request == null ? null : request.getJSONArray("property");
                if (set == null) {
                    return answer(3, "bad properties");
                }
                for (int i = 0; i < set.size(); i++) {
                    JSONObject property = set.getJSONObject(i);
                    setProperty(deviceId, property.getString("name"), property.getString("index"), property.getString("value"));
                }
                return answer(0, "success");
            case "DELETE":
                List<JSONObject> list = properties.getOrDefault(deviceId, new ArrayList<>());
                list.removeIf(property -> property.getString("name").equals(query.get("name"))
                        && (query.get("index") == null || query.get("index").equals(property.getString("index"))));
                return answer(0, "success");
            default:
                return null;
        }
    }

    private static boolean owns(SmartHomeCloud.Account account, String deviceId) {
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.id.equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
