// Stand-in for the smart-home cloud's room service (add, rename and delete rooms, put devices in rooms).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.function.Function;

/**
 * Changes to the rooms of the account named by the API_KEY header. A room's request body is
 * {"room":{"name","icon"},"devices":[{"deviceId"}]}: the listed devices are put in the room (the
 * list of the room is listing rooms in SmartHomeCloud).
 */
public final class RoomRoutes {
    private static final String ROOMS = "/espapi/cmcc/json/rooms";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;

    RoomRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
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
                room.name = info.getString("name");
            }
            moveDevices(account, room.roomId, request.getJSONArray("devices"));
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
