// Stand-in for the smart-home cloud's timing tasks (device timers and countdowns).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * /espapi/cloud/json/timeTask of the account named by the API_KEY header: GET lists its tasks
 * ({"timeTasks":[{id, deviceId, name, schedule, scheduleType, status, taskType, parameters}]}), POST
 * adds the body as a new task, PUT /{id} and PUT /{id}/attrs change only the fields the body names,
 * DELETE /{id} removes it. Another account's or an unknown task answers resultCode 3.
 */
public final class TimingRoutes {
    private static final String TASKS = "/espapi/cloud/json/timeTask";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final Map<SmartHomeCloud.Account, List<JSONObject>> tasks = new ConcurrentHashMap<>();
    private int nextId = 1;

    TimingRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    /** The timing tasks of the account of this phone, as the app set them. */
    public List<JSONObject> tasksOf(SmartHomeCloud.Account account) {
        return new ArrayList<>(listOf(account));
    }

    synchronized void reset() {
        tasks.clear();
        nextId = 1;
    }

    private List<JSONObject> listOf(SmartHomeCloud.Account account) {
        return tasks.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
    }

    Object route(HttpExchange ex, String method, String path, String body) {
        if (!path.equals(TASKS) && !path.startsWith(TASKS + "/")) {
            return null;
        }
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return result(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        List<JSONObject> list = listOf(account);
        if (path.equals(TASKS)) {
            if ("GET".equals(method)) {
                JSONObject json = result(0, "success");
                json.put("timeTasks", list);
                return json;
            }
            if ("POST".equals(method)) {
                JSONObject task = JSON.parseObject(body);
                if (task == null || task.getString("deviceId") == null || task.getString("schedule") == null) {
                    return result(3, "bad task");
                }
                synchronized (this) {
                    task.put("id", nextId++);
                }
                if (!task.containsKey("status")) {
                    task.put("status", 1);
                }
                list.add(task);
                JSONObject json = result(0, "success");
                json.put("id", task.getIntValue("id"));
                return json;
            }
            return null;
        }
        String rest = path.substring(TASKS.length() + 1);
        boolean attrs = rest.endsWith("/attrs");
        int id;
        try {
            id = Integer.parseInt(attrs ? rest.substring(0, rest.length() - "/attrs".length()) : rest);
        } catch (NumberFormatException e) {
            return result(3, "bad task id");
        }
        JSONObject task = null;
        for (JSONObject t : list) {
            if (t.getIntValue("id") == id) {
                task = t;
            }
        }
        if (task == null) {
            return result(3, "no such task");
        }
        if ("DELETE".equals(method) && !attrs) {
            list.remove(task);
            return result(0, "success");
        }
        if ("PUT".equals(method)) {
            JSONObject change = JSON.parseObject(body);
            if (change == null) {
                return result(3, "bad task");
            }
            for (Map.Entry<String, Object> e : change.entrySet()) {
                if (!"id".equals(e.getKey())) {
                    task.put(e.getKey(), e.getValue());
                }
            }
            return result(0, "success");
        }
        return null;
    }

    private static JSONObject result(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
