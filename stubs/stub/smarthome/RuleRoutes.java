// Stand-in for the smart-home cloud's automation rule service (rules, running a rule, rule logs, recommended rules, the user's home and its mode).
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
 * The rules of each account (kept as the JSON the app reads and writes), a log entry for each run
 * of a rule, and the platform's recommended rules. Each account has one home (location), whose
 * mode an event sets: the account's rules triggered by that mode run. Requests name the account by
 * their API_KEY header.
 */
public final class RuleRoutes {
    private static final String RULES = "/espapi/cloud/json/siddhi/rules";
    private static final String USER = "/espapi/cloud/json/user";
    private static final String LOCATION = "/espapi/cloud/json/location/";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final Map<SmartHomeCloud.Account, List<JSONObject>> rules = new ConcurrentHashMap<>();
    private final Map<SmartHomeCloud.Account, List<JSONObject>> logs = new ConcurrentHashMap<>();
    private final List<JSONObject> recommended = new CopyOnWriteArrayList<>();
    /** Each account's home: its id and its mode ("event"). */
    private final Map<SmartHomeCloud.Account, JSONObject> locations = new ConcurrentHashMap<>();
    /** What the account's rules may use: the triggers, states and actions blocks of the rule conditions. */
    private final JSONObject conditions = new JSONObject(true);
    private int nextId = 1;

    RuleRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    synchronized void reset() {
        rules.clear();
        logs.clear();
        recommended.clear();
        locations.clear();
        conditions.clear();
        nextId = 1;
    }

    /** Adds a rule (its JSON, without an id) to the account of phone; answers the id it gets. */
    public synchronized int addRule(SmartHomeCloud.Account account, JSONObject rule) {
        int id = nextId++;
        rule.put("id", id);
        rulesOf(account).add(rule);
        return id;
    }

    /** The account's rules as the platform holds them. */
    public List<JSONObject> rulesOf(SmartHomeCloud.Account account) {
        return rules.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
    }

    /** The run log of the account's rules, newest first. */
    public List<JSONObject> logsOf(SmartHomeCloud.Account account) {
        return logs.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
    }

    /** Adds a rule the platform recommends to every user. */
    public void addRecommended(JSONObject rule) {
        recommended.add(rule);
    }

    /** Sets what rules may use (the triggers, states and actions blocks the rule conditions answer). */
    public synchronized void offerConditions(JSONObject offered) {
        conditions.clear();
        conditions.putAll(offered);
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        boolean mine = path.startsWith(RULES) || path.equals("/espapi/cloud/json/siddhi/ruleConditions") || path.equals("/espapi/cmcc/json/recommendedSiddhiRules")
                || path.equals("/espapi/cloud/json/rule/getRuleRecordsForPage") || path.equals(USER) || path.startsWith(LOCATION);
        if (!mine) {
            return null;
        }
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return result(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        if (path.equals("/espapi/cmcc/json/recommendedSiddhiRules") && "GET".equals(method)) {
            JSONObject json = result(0, "success");
            json.put("rules", new JSONArray(new ArrayList<>(recommended)));
            return json;
        }
        if (path.equals("/espapi/cloud/json/siddhi/ruleConditions") && "GET".equals(method)) {
            JSONObject json = result(0, "success");
            synchronized (this) {
                json.putAll(JSON.parseObject(conditions.toJSONString()));
            }
            return json;
        }
        if (path.equals("/espapi/cloud/json/rule/getRuleRecordsForPage") && "POST".equals(method)) {
            return logPage(account, intOf(query.get("pageSize"), 20), intOf(query.get("pageNum"), 1));
        }
        if (path.equals(USER) && "GET".equals(method)) {
            JSONObject json = result(0, "success");
            json.put("locations", new JSONArray(java.util.Collections.singletonList(locationOf(account).clone())));
            return json;
        }
        if (path.startsWith(LOCATION) && "POST".equals(method)) {
            // location/{id}/event/{mode}: the home takes the mode, and the rules it triggers run
            String[] step = path.substring(LOCATION.length()).split("/");
            JSONObject location = locationOf(account);
            if (step.length != 3 || !"event".equals(step[1]) || intOf(step[0], -1) != location.getIntValue("id")) {
                return result(1, "no such location");
            }
            location.put("event", step[2]);
            for (JSONObject rule : rulesOf(account)) {
                JSONObject triggers = rule.getJSONObject("triggers");
                if (triggers != null && step[2].equals(triggers.getString("mode")) && rule.getIntValue("status") == 1) {
                    logRun(account, rule);
                }
            }
            return result(0, "success");
        }
        if (path.equals(RULES)) {
            if ("GET".equals(method)) {
                JSONObject json = result(0, "success");
                List<JSONObject> list = new ArrayList<>(rulesOf(account));
                String deviceId = query.get("deviceId");
                if (deviceId != null) {
                    list.removeIf(rule -> !rule.toJSONString().contains("\"" + deviceId + "\""));
                }
                if ("desc".equals(query.get("sortOrder"))) {
                    list.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
                }
                json.put("siddhiRules", new JSONArray(new ArrayList<>(list)));
                return json;
            }
            if ("POST".equals(method)) {
                JSONObject rule = JSON.parseObject(body);
                if (rule == null || rule.getString("name") == null) {
                    return result(1, "rule name missing");
                }
                addRule(account, rule);
                JSONObject json = result(0, "success");
                json.put("rule", rule);
                return json;
            }
            return null;
        }
        String[] parts = path.substring(RULES.length() + 1).split("/");
        JSONObject rule = find(account, intOf(parts[0], -1));
        if (rule == null) {
            return result(1, "no such rule");
        }
        if (parts.length == 2 && "execute".equals(parts[1]) && "GET".equals(method)) {
            logRun(account, rule);
            return result(0, "success");
        }
        if (parts.length == 2 && "attrs".equals(parts[1]) && "PUT".equals(method)) {
            if (query.get("name") != null) {
                rule.put("name", query.get("name"));
            }
            if (query.get("status") != null) {
                rule.put("status", intOf(query.get("status"), rule.getIntValue("status")));
            }
            return result(0, "success");
        }
        if (parts.length == 1 && "PUT".equals(method)) {
            JSONObject changed = JSON.parseObject(body);
            changed.put("id", rule.getIntValue("id"));
            List<JSONObject> list = rulesOf(account);
            list.set(list.indexOf(rule), changed);
            return result(0, "success");
        }
        if (parts.length == 1 && "DELETE".equals(method)) {
            rulesOf(account).remove(rule);
            return result(0, "success");
        }
        return null;
    }

    /** The account's home: ids from 101 on, in the order the accounts first ask. */
    public synchronized JSONObject locationOf(SmartHomeCloud.Account account) {
        return locations.computeIfAbsent(account, a -> {
            JSONObject location = new JSONObject(true);
            location.put("id", 101 + locations.size());
            location.put("event", "HOME");
            return location;
        });
    }

    private void logRun(SmartHomeCloud.Account account, JSONObject rule) {
        JSONObject log = new JSONObject(true);
        log.put("ruleId", rule.getIntValue("id"));
        log.put("ruleName", rule.getString("name"));
        log.put("triggeringTime", System.currentTimeMillis());
        logsOf(account).add(0, log);
    }

    private JSONObject logPage(SmartHomeCloud.Account account, int pageSize, int pageNum) {
        List<JSONObject> all = logsOf(account);
        int from = Math.max(0, (pageNum - 1) * pageSize);
        List<JSONObject> page = from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        JSONObject data = new JSONObject(true);
        data.put("list", page);
        JSONObject json = result(0, "success");
        json.put("data", data);
        return json;
    }

    private JSONObject find(SmartHomeCloud.Account account, int id) {
        for (JSONObject rule : rulesOf(account)) {
            if (rule.getIntValue("id") == id) {
                return rule;
            }
        }
        return null;
    }

    private static int intOf(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static JSONObject result(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
