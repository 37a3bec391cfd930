// Stand-in for the smart-home platform's infrared code library (the code sets of remote models), the candidate code sets of a brand, and the keys the IR blaster learns for a remote.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * POST /integration/gubei/ircodeInfo with {devtypeid, ircodeid}: {"ircodeinfo":{ircodeid,
 * ircode:[{function, code}]}} of the code set the library holds under that id and remote type; an
 * unknown set answers no ircodeinfo.
 * <p>
 * The platform's code-list service (a bind request with deviceType 21300 whose properties name
 * devtypeid, brandid and the blaster's deviceId) answers, in its authToken, the candidate code sets
 * of that brand and type ({devicePairedInfo of the blaster, ircode:[{ircodeid, pid, ircode:[{function,
 * desc, code}], allfunction}]}), in the order the matching step tries them.
 * <p>
 * A remote device works with one code set (remoteCodeSet, or the one its pairing cookie names when it is
 * bound through its blaster); /espapi/cloud/json/infrared/irCodeInfo/{id}
 * gives it as the Base64 JSON {"ircode":{ircodeid, allfunction, ircodedata:{functionList}}}, where
 * functionList holds the keys learned for it. A parameter set on the remote that stands for a key (as
 * the learning page pairs them: powerStatus is power, channelStepSize 1 channel_up ...) sends that key's
 * code, learned or from its code set, through the blaster (kept in sent(id)). Learning: while the remote's parameter
 * infraredLearnStatus is "1", a key of the user's own remote pressed at the blaster is heard
 * (remoteKeyPressed) and GET learnCode/{id} lists the codes heard; POST learnCode/{id} sends a
 * code to try (kept in sent(id)), PUT learnCode/{id} keeps the body's functions as learned keys.
 */
public final class IrCodeRoutes {
    private static final String CODE_INFO = "/integration/gubei/ircodeInfo";
    private static final String LEARN = "/espapi/cloud/json/infrared/learnCode/";
    private static final String REMOTE_CODE = "/espapi/cloud/json/infrared/irCodeInfo/";

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final Map<String, List<JSONObject>> codeSets = new ConcurrentHashMap<>();
    private final Map<String, List<Integer>> brandSets = new ConcurrentHashMap<>();
    private final Map<String, String> remoteSets = new ConcurrentHashMap<>();
    private final Map<String, List<String>> heard = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> sent = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> learned = new ConcurrentHashMap<>();

    IrCodeRoutes(Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountOfKey = accountOfKey;
    }

    void reset() {
        codeSets.clear();
        brandSets.clear();
        remoteSets.clear();
        heard.clear();
        sent.clear();
        learned.clear();
    }

    /** A key of the code set ircodeId of remote type devTypeId: the key's function and its hex IR code. */
    public void addCode(int devTypeId, int ircodeId, String function, String hexCode) {
        JSONObject code = new JSONObject(true);
        code.put("function", function);
        code.put("code", hexCode);
        codeSets.computeIfAbsent(devTypeId + "/" + ircodeId, k -> new ArrayList<>()).add(code);
    }

    /** The code set ircodeId is a candidate for the brand's remotes of type devTypeId (tried in the order added). */
    public void addBrandCodeSet(int devTypeId, int brandId, int ircodeId) {
        brandSets.computeIfAbsent(devTypeId + "/" + brandId, k -> new ArrayList<>()).add(ircodeId);
    }

    /** The remote device works with the code set ircodeId of type devTypeId. */
    public void remoteCodeSet(String deviceId, int devTypeId, int ircodeId) {
        remoteSets.put(deviceId, devTypeId + "/" + ircodeId);
    }

    /** A remote bound through its blaster works with the code set (of type devTypeId) its pairing cookie names. */
    void remotePaired(String deviceId, String devTypeId, String cookie) {
        JSONObject ircode = JSON.parseObject(new String(Base64.getDecoder().decode(cookie), StandardCharsets.UTF_8)).getJSONObject("ircode");
        if (ircode != null && ircode.getString("ircodeid") != null) {
            remoteSets.put(deviceId, devTypeId + "/" + ircode.getString("ircodeid"));
        }
    }

    /** A parameter set on the remote: the key it stands for, if the remote has a code for it, goes out through the blaster. */
    void control(SmartHomeCloud.Device remote, String name, String value) {
        String key = keyOf(name, value);
        String set = remoteSets.get(remote.id);
        List<JSONObject> codes = new ArrayList<>(set == null ? new ArrayList<>() : codeSets.getOrDefault(set, new ArrayList<>()));
        codes.addAll(learned(remote.id));
        String code = null;
        for (JSONObject c : codes) {
            if (c.getString("function").equals(key)) {
                code = c.getString("code");
            }
        }
        if (code != null) {
            JSONObject sentKey = new JSONObject(true);
            sentKey.put("function", new JSONObject(true).fluentPut("function", key).fluentPut("name", key).fluentPut("code", code));
            sentKey.put("parameters", new JSONObject(true).fluentPut("param", new JSONArray().fluentAdd(
                    new JSONObject(true).fluentPut("name", name).fluentPut("value", value))));
            sent.computeIfAbsent(remote.id, k -> new ArrayList<>()).add(sentKey);
        }
    }

    /** The key a remote's parameter stands for (the learning page's pairs), or null. */
    private static String keyOf(String name, String value) {
        switch (name) {
            case "powerStatus":
                return "power";
            case "muteState":
                return "mute";
            case "operationFunction":
            case "channelNum":
                return value;
            case "channelStepSize":
                return "1".equals(value) ? "channel_up" : "-1".equals(value) ? "channel_down" : null;
            case "volumeStepSize":
                return "1".equals(value) ? "volume_up" : "-1".equals(value) ? "volume_down" : null;
            default:
                return null;
        }
    }

    /** A key of the user's own remote pressed at the blaster: heard for the remote while it learns. */
    public void remoteKeyPressed(SmartHomeCloud.Device remote, String hexCode) {
        if ("1".equals(remote.parameters.get("infraredLearnStatus"))) {
            heard.computeIfAbsent(remote.id, k -> new ArrayList<>()).add(hexCode);
        }
    }

    /** The codes sent through the remote's blaster, tried or of a key ({function:{function, name, code}, parameters}). */
    public List<JSONObject> sent(String deviceId) {
        return new ArrayList<>(sent.getOrDefault(deviceId, new ArrayList<>()));
    }

    /** The keys learned for the remote ({function, name, code}). */
    public List<JSONObject> learned(String deviceId) {
        return new ArrayList<>(learned.getOrDefault(deviceId, new ArrayList<>()));
    }

    Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        if ("POST".equals(method) && path.equals(CODE_INFO)) {
            return codeInfo(JSON.parseObject(body));
        }
        boolean codeList = "POST".equals(method) && path.equals("/espapi/cloud/json/devices") && "21300".equals(query.get("deviceType"));
        String relative = path.replaceAll("/{2,}", "/");
        boolean learn = relative.startsWith(LEARN) && relative.length() > LEARN.length();
        boolean remoteCode = "GET".equals(method) && relative.startsWith(REMOTE_CODE) && relative.length() > REMOTE_CODE.length();
        if (!codeList && !learn && !remoteCode) {
            return null;
        }
        SmartHomeCloud.Account account = accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY"));
        if (account == null) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        if (codeList) {
            return codeList(account, JSON.parseObject(body));
        }
        String deviceId = relative.substring((learn ? LEARN : REMOTE_CODE).length());
        SmartHomeCloud.Device device = null;
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.id.equals(deviceId)) {
                device = d;
            }
        }
        if (device == null) {
            return answer(3, "no such device");
        }
        if (remoteCode) {
            return remoteCode(deviceId);
        }
        switch (method) {
            case "GET":
                JSONObject codes = answer(0, "success");
                codes.put("codes", new ArrayList<>(heard.getOrDefault(deviceId, new ArrayList<>())));
                return codes;
            case "POST":
                sent.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(JSON.parseObject(body));
                return answer(0, "success");
            case "PUT":
                JSONObject request = JSON.parseObject(body);
                JSONArray functions = request == null ? null : request.getJSONArray("functions");
                if (functions == null) {
                    return answer(3, "bad parameters");
                }
                List<JSONObject> keys = learned.computeIfAbsent(deviceId, k -> new ArrayList<>());
                for (int i = 0; i < functions.size(); i++) {
                    JSONObject function = functions.getJSONObject(i);
                    keys.removeIf(key -> key.getString("function").equals(function.getString("function")));
                    keys.add(function);
                }
                heard.remove(deviceId);
                return answer(0, "success");
            default:
                return null;
        }
    }

    private JSONObject codeInfo(JSONObject request) {
        JSONObject json = new JSONObject(true);
        List<JSONObject> codes = request == null ? null
                : codeSets.get(request.getIntValue("devtypeid") + "/" + request.getIntValue("ircodeid"));
        if (codes != null) {
            JSONObject info = new JSONObject(true);
            info.put("ircodeid", request.getString("ircodeid"));
            info.put("ircode", new ArrayList<>(codes));
            json.put("ircodeinfo", info);
        }
        return json;
    }

    /** The brand's candidate code sets for the account's blaster named in the request's properties. */
    private JSONObject codeList(SmartHomeCloud.Account account, JSONObject request) {
        Map<String, String> properties = new java.util.HashMap<>();
        JSONArray list = request == null ? null : request.getJSONArray("properties");
        for (int i = 0; list != null && i < list.size(); i++) {
            properties.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i).getString("value"));
        }
        String blasterId = properties.get("deviceId");
        SmartHomeCloud.Device blaster = null;
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.id.equals(blasterId)) {
                blaster = d;
            }
        }
        if (blaster == null || properties.get("devtypeid") == null || properties.get("brandid") == null) {
            return answer(3, "bad parameters");
        }
        String type = properties.get("devtypeid");
        JSONArray candidates = new JSONArray();
        for (int ircodeId : brandSets.getOrDefault(type + "/" + properties.get("brandid"), new ArrayList<>())) {
            JSONArray keys = new JSONArray();
            JSONArray functions = new JSONArray();
            for (JSONObject code : codeSets.getOrDefault(type + "/" + ircodeId, new ArrayList<>())) {
                JSONObject key = new JSONObject(true);
                key.put("function", code.getString("function"));
                key.put("desc", code.getString("function"));
                key.put("code", code.getString("code"));
                keys.add(key);
                functions.add(code.getString("function"));
            }
            JSONObject candidate = new JSONObject(true);
            candidate.put("ircodeid", String.valueOf(ircodeId));
            candidate.put("pid", type);
            candidate.put("ircode", keys);
            candidate.put("allfunction", functions);
            candidates.add(candidate);
        }
        JSONObject paired = new JSONObject(true);
        paired.put("did", blaster.id);
        paired.put("mac", blaster.id);
        paired.put("pid", String.valueOf(blaster.deviceTypeId));
        paired.put("cookie", base64(new JSONObject(true).fluentPut("device", new JSONObject(true).fluentPut("did", blaster.id))));
        JSONObject codes = new JSONObject(true);
        codes.put("devicePairedInfo", paired);
        codes.put("ircode", candidates);
        JSONObject json = answer(0, "success");
        json.put("authToken", codes.toJSONString());
        return json;
    }

    /** The code set the remote works with and the keys learned for it. */
    private JSONObject remoteCode(String deviceId) {
        JSONObject json = answer(0, "success");
        String set = remoteSets.get(deviceId);
        if (set == null) {
            return json;
        }
        JSONArray functions = new JSONArray();
        for (JSONObject code : codeSets.getOrDefault(set, new ArrayList<>())) {
            functions.add(code.getString("function"));
        }
        JSONObject ircode = new JSONObject(true);
        ircode.put("ircodeid", set.substring(set.indexOf('/') + 1));
        ircode.put("allfunction", functions);
        ircode.put("ircodedata", new JSONObject(true).fluentPut("functionList", new JSONArray(new ArrayList<Object>(learned(deviceId)))));
        json.put("irCode", new JSONObject(true).fluentPut("encryptCodeValue", base64(new JSONObject(true).fluentPut("ircode", ircode))));
        return json;
    }

    private static String base64(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
