// Stand-in for the smart-home cloud's room service (add, rename and delete rooms, put devices in rooms, the room templates).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.function.Function;

/**
 * Changes to the rooms of the account named by the API_KEY header. A room's request body is
 * {"room":{"name","icon"},"devices":[{"deviceId"}]}: a new room (POST) takes the listed devices, a
 * changed room (PUT .../rooms/{id}) holds the listed devices and no others (listing rooms is
 * rooms() in SmartHomeCloud). GET /static/appconfig/roomconfig.json: the room templates that the
 * platform offers for a new room ({"templates":[{name, icon}]}), published by a test's own call
 * {@link #addTemplate}.
 */
public final class RoomRoutes {
    private static final String ROOMS = "/espapi/cmcc/json/rooms";
    private static final String TEMPLATES = "/appconfig/roomconfig.json";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final JSONArray templates = new JSONArray();

    RoomRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    synchronized void reset() {
        templates.clear();
    }

    /** Publishes a room template: its name and the name of its icon. */
    public synchronized void addTemplate(String name, String icon) {
        JSONObject template = new JSONObject(true);
        template.put("name", name);
        template.put("icon", icon);
        templates.add(template);
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        if ("GET".equals(method) && path.startsWith("/static/") && path.endsWith(TEMPLATES)) {
            synchronized (this) {
                JSONObject json = result(0, "success");
                json.put("templates", JSON.parseArray(templates.toJSONString()));
                return json;
            }
        }
        if (!path.startsWith(ROOMS) || ("GET".equals(method) && path.equals(ROOMS))) {
            return null;
        }
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return result(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        if (path.equals(ROOMS) && "POST".equals(method)) {
            JSONObject request = JSON.parseObject(body);
            String name = request.getJSONObject("room").getString("name");
            for (SmartHomeCloud.Room room : account.rooms) {
                if (room.name.equals(name)) {
                    return result(1, "room name exists");
                }
            }
            int roomId = 1;
            int sortNum = 0;
            for (SmartHomeCloud.Room room : account.rooms) {
                roomId = Math.max(roomId, room.roomId + 1);
                sortNum = Math.max(sortNum, room.sortNum + 1);
            }
            account.rooms.add(new SmartHomeCloud.Room(roomId, name, sortNum));
            moveDevices(account, roomId, request.getJSONArray("devices"));
            JSONObject json = result(0, "success");
            json.put("roomId", roomId);
            return json;
        }
        long roomId;
        try {
            roomId = Long.parseLong(path.substring(ROOMS.length() + 1));
        } catch (RuntimeException e) {
            return result(1, "bad room id");
        }
        SmartHomeCloud.Room room = null;
        for (SmartHomeCloud.Room r : account.rooms) {
            if (r.roomId == roomId) {
                room = r;
            }
        }
        if (room == null) {
            return result(1, "no such room");
        }
        if ("PUT".equals(method)) {
            JSONObject request = JSON.parseObject(body);
            JSONObject info = request.getJSONObject("room");
            if (info != null && info.getString("name") != null) {
                for (SmartHomeCloud.Room other : account.rooms) {
                    if (other != room && other.name.equals(info.getString("name"))) {
                        return result(1, "room name exists");
                    }
                }
                room.name = info.getString("name");
            }
            JSONArray devices = request.getJSONArray("devices");
            if (devices != null) {
                // the listed devices are the room's whole set: the others leave it
                for (SmartHomeCloud.Device device : account.devices) {
                    if (device.roomId == room.roomId) {
                        device.roomId = -1;
                    }
                }
                moveDevices(account, room.roomId, devices);
            }
            return result(0, "success");
        }
        if ("DELETE".equals(method)) {
            account.rooms.remove(room);
            for (SmartHomeCloud.Device device : account.devices) {
                if (device.roomId == room.roomId) {
                    device.roomId = -1;
                }
            }
            return result(0, "success");
        }
        return null;
    }

    private static void moveDevices(SmartHomeCloud.Account account, int roomId, JSONArray devices) {
        if (devices == null) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            String id = devices.getJSONObject(i).getString("deviceId");
            for (SmartHomeCloud.Device device : account.devices) {
                if (device.id.equals(id)) {
                    device.roomId = roomId;
                }
            }
        }
    }

    private static JSONObject result(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
