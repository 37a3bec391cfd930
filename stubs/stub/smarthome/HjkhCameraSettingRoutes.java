// Stand-in for the hjkh camera platform's camera switches: the camera on or asleep, its event detection and tracking, detection sensitivity, status light, its plans (sleep, quiet notifications, lullaby on crying), what the camera watches (purpose tags, the user's own among them) and its family care (the switch and the watched hours).
package stub.smarthome;

import static stub.smarthome.HjkhRoutes.inner;
import static stub.smarthome.HjkhRoutes.yooCam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * What a camera keeps of its switches (fields of HjkhRoutes.Camera): get_await/set_await (status 1
 * on, 0 asleep); get_event/set_event (move: tracking, action: motion detection, cry: cry detection;
 * "0" on, "1" off); get_sensitivity/set_sensitivity (move, cry: "0", "2", "4"); lamp_status/lamp_ctl
 * (status light, "0" on, "1" off). The plans of /camera/alarmClock/ (getAwaitAlarm: when the camera
 * sleeps, getPushAlarm: when the user is not told, getCryMusicAlarm: when crying plays a lullaby)
 * are kept per camera (openTime, closeTime in ms, isOpen, alarmDayList "1".."7" comma-separated, empty
 * for today only); a plan whose two times fall on the same minute of the day answers 3211. POST
 * /camera/hjqApp/getCameraTagList (form macId, userId): the platform's purpose tags by their parent tag, each
 * tagSelected 1 when the user chose it for the camera, the user's own tags of the camera after the platform's (tagCustom 1).
 * POST /camera/hjqApp/addCameraTag (JSON macId, userId, tagList: a JSON text of {parentTagId, tagName}): the user's
 * own tags, chosen; updateCameraTag (JSON macId, userId, tagList of {tagId, tagSelected}): the user chooses or drops
 * tags; deleteCameraTag (form macId, userId, tagIdList comma-separated): the user's own tags go. POST
 * /open/app/getWatchoutPushSwitch (form macId, phone): whether the user takes the camera's family care (told when no
 * one is seen for a day), status 1 on, 0 off; {code, msg, status, uploadFace, periods}, 0 success;
 * setWatchoutPushSwitch (form macId, phone, status) switches it; setWatchoutPushPeriod (JSON macId, isCustom 1 or 0 for
 * all day, periods of {startClock, endClock} hours of the day): the camera's watched periods, answered as periods.
 */
final class HjkhCameraSettingRoutes {

    private static final String CAM = "/camera/galsania/v3/cam/";
    private static final String CLOCK = "/camera/alarmClock/";
    private static final String TAG_LIST = "/camera/hjqApp/getCameraTagList";
    private static final String TAGS = "/camera/hjqApp/";
    private static final String FAMILY_CARE = "/open/app/getWatchoutPushSwitch";
    private static final String SET_FAMILY_CARE = "/open/app/setWatchoutPushSwitch";
    private static final String FAMILY_CARE_PERIODS = "/open/app/setWatchoutPushPeriod";

    private final Function<String, HjkhRoutes.Camera> cameras;
    /** The phone of a user id (the platform token, or the phone the user signed in with). */
    private final Function<String, String> phoneOfToken;

    /** The purpose tags the platform offers, by parent tag id: parentTagId, parentTagName and tags (tag id to name). */
    private final Map<String, JSONObject> tags = new LinkedHashMap<>();
    /** The tag ids a user chose for a camera, by "macId/userId". */
    private final Map<String, Set<String>> chosenTags = new ConcurrentHashMap<>();
    /** The tags a user added for a camera, by "macId/phone": tag id to parentTagId and tagName. */
    private final Map<String, Map<String, JSONObject>> ownTags = new ConcurrentHashMap<>();
    private int nextTagId = 1;
    /** The cameras whose family care a user takes, by "macId/phone". */
    private final Set<String> familyCares = ConcurrentHashMap.newKeySet();
    /** The hours a camera's family care watches, by macId: startClock, endClock, duration; none for all day. */
    private final Map<String, JSONArray> familyCarePeriods = new ConcurrentHashMap<>();

    HjkhCameraSettingRoutes(Function<String, HjkhRoutes.Camera> cameras, Function<String, String> phoneOfToken) {
        this.cameras = cameras;
        this.phoneOfToken = phoneOfToken;
    }

    synchronized void reset() {
        tags.clear();
        chosenTags.clear();
        ownTags.clear();
        nextTagId = 1;
        familyCares.clear();
        familyCarePeriods.clear();
    }

    void takeFamilyCare(String macId, String phone) {
        familyCares.add(macId + "/" + phone);
    }

    synchronized void addTag(String parentTagId, String parentTagName, String tagId, String tagName) {
        JSONObject parent = tags.computeIfAbsent(parentTagId, id -> {
            JSONObject p = new JSONObject(true);
            p.put("parentTagId", id);
            p.put("parentTagName", parentTagName);
            p.put("tags", new JSONObject(true));
            return p;
        });
        parent.getJSONObject("tags").put(tagId, tagName);
    }

    void chooseTags(String macId, String phone, String... tagIds) {
        chosenTags.computeIfAbsent(macId + "/" + phone, k -> ConcurrentHashMap.newKeySet()).addAll(Arrays.asList(tagIds));
    }

    Object route(String method, String path, Map<String, String> query, String body) {
        if ("POST".equals(method) && path.equals(TAG_LIST)) {
            return tagList(CameraRoutes.form(body));
        }
        if ("POST".equals(method) && path.matches(TAGS + "(add|update|delete)CameraTag")) {
            JSONObject request = new JSONObject();
            if (path.endsWith("deleteCameraTag")) {
                request.putAll(CameraRoutes.form(body));
            } else {
                request = JSON.parseObject(body);
            }
            return saveTags(path.substring(TAGS.length()), request);
        }
        if ("POST".equals(method) && path.equals(SET_FAMILY_CARE)) {
            Map<String, String> fields = CameraRoutes.form(body);
            if (phoneOfToken.apply(String.valueOf(fields.get("phone"))) == null || fields.get("macId") == null) {
                return inner(1, "no such user");
            }
            if ("1".equals(fields.get("status"))) {
                familyCares.add(fields.get("macId") + "/" + fields.get("phone"));
            } else {
                familyCares.remove(fields.get("macId") + "/" + fields.get("phone"));
            }
            return inner(0, "success");
        }
        if ("POST".equals(method) && path.equals(FAMILY_CARE)) {
            Map<String, String> fields = CameraRoutes.form(body);
            if (phoneOfToken.apply(String.valueOf(fields.get("phone"))) == null) {
                return inner(1, "no such user");
            }
            JSONObject answer = inner(0, "success");
            answer.put("status", familyCares.contains(fields.get("macId") + "/" + fields.get("phone")) ? 1 : 0);
            answer.put("uploadFace", 0);
            answer.put("periods", familyCarePeriods.getOrDefault(String.valueOf(fields.get("macId")), new JSONArray()));
            return answer;
        }
        if ("POST".equals(method) && path.equals(FAMILY_CARE_PERIODS)) {
            return saveFamilyCarePeriods(JSON.parseObject(body));
        }
        if (path.startsWith(CAM)) {
            return cam(method, path.substring(CAM.length()), "GET".equals(method) ? query : CameraRoutes.form(body));
        }
        if (path.startsWith(CLOCK)) {
            return clock(method, path.substring(CLOCK.length()), "GET".equals(method) ? query : CameraRoutes.form(body));
        }
        return null;
    }

    private Object cam(String method, String action, Map<String, String> fields) {
        HjkhRoutes.Camera camera = cameras.apply(String.valueOf(fields.get("mac_id")));
        JSONObject data = new JSONObject(true);
        switch (method + " " + action) {
            case "GET get_await":
                data.put("result", camera == null ? null : camera.on ? "1" : "0");
                break;
            case "GET get_event":
            case "GET get_sensitivity":
                if (camera != null) {
                    data.putAll(action.equals("get_event") ? camera.events : camera.sensitivity);
                }
                break;
            case "GET lamp_status":
                data.put("status", camera == null ? null : camera.lamp);
                break;
            case "POST set_await":
                if (camera != null && fields.get("status") != null) {
                    camera.on = "1".equals(fields.get("status"));
                    return yooCam("0", "success");
                }
                return yooCam("1", "no such device");
            case "POST set_event":
            case "POST set_sensitivity":
                if (camera == null) {
                    return yooCam("1", "no such device");
                }
                Map<String, String> kept = action.equals("set_event") ? camera.events : camera.sensitivity;
                for (String key : kept.keySet()) {
                    if (fields.get(key) != null) {
                        kept.put(key, fields.get(key));
                    }
                }
                return yooCam("0", "success");
            case "POST lamp_ctl":
                if (camera == null || phoneOfToken.apply(String.valueOf(fields.get("user_id"))) == null || fields.get("type") == null) {
                    return yooCam("1", "no such device");
                }
                camera.lamp = fields.get("type");
                return yooCam("0", "success");
            default:
                return null;
        }
        if (camera == null) {
            return inner(1, "no such device");
        }
        JSONObject answer = inner(0, "success");
        answer.put("data", data);
        return answer;
    }

    private Object clock(String method, String action, Map<String, String> fields) {
        String kind = action.replaceFirst("^(get|set)", "").replaceFirst("Alarm$", "");
        if (!action.matches("(get|set)(Await|Push|CryMusic)Alarm") || !("GET".equals(method) == action.startsWith("get"))) {
            return null;
        }
        HjkhRoutes.Camera camera = cameras.apply(String.valueOf(fields.get("mac_id")));
        if (camera == null || phoneOfToken.apply(String.valueOf(fields.get("user_id"))) == null) {
            return inner(1, "no such device");
        }
        if (action.startsWith("get")) {
            JSONObject answer = inner(0, "success");
            answer.put("alarmClock", camera.clocks.get(kind));
            return answer;
        }
        long open = Long.parseLong(fields.get("openTime"));
        long close = Long.parseLong(fields.get("closeTime"));
        if (minuteOfDay(open) == minuteOfDay(close)) {
            return inner(3211, "the times are the same");
        }
        JSONObject plan = new JSONObject(true);
        plan.put("openTime", open);
        plan.put("closeTime", close);
        plan.put("isOpen", Integer.parseInt(fields.get("isOpen")));
        plan.put("alarmDayList", fields.getOrDefault("alarmDayList", ""));
        camera.clocks.put(kind, plan);
        return inner(0, "success");
    }

    private synchronized JSONObject tagList(Map<String, String> fields) {
        String phone = phoneOfToken.apply(String.valueOf(fields.get("userId")));
        if (phone == null || fields.get("macId") == null) {
            return inner(1, "no such user");
        }
        String key = fields.get("macId") + "/" + phone;
        Set<String> chosen = chosenTags.getOrDefault(key, Set.of());
        JSONArray data = new JSONArray();
        for (JSONObject parent : tags.values()) {
            JSONArray infos = new JSONArray();
            for (Map.Entry<String, Object> tag : parent.getJSONObject("tags").entrySet()) {
                infos.add(tagInfo(tag.getKey(), tag.getValue(), 0, chosen));
            }
            for (Map.Entry<String, JSONObject> own : ownTags.getOrDefault(key, Map.of()).entrySet()) {
                if (parent.getString("parentTagId").equals(own.getValue().getString("parentTagId"))) {
                    infos.add(tagInfo(own.getKey(), own.getValue().getString("tagName"), 1, chosen));
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("parentTagId", parent.getString("parentTagId"));
            row.put("parentTagName", parent.getString("parentTagName"));
            row.put("tagInfos", infos);
            data.add(row);
        }
        JSONObject answer = inner(0, "success");
        answer.put("data", data);
        return answer;
    }

    private JSONObject saveFamilyCarePeriods(JSONObject request) {
        if (request.getString("macId") == null) {
            return inner(1, "no such device");
        }
        JSONArray periods = new JSONArray();
        JSONArray sent = request.getIntValue("isCustom") == 1 ? request.getJSONArray("periods") : new JSONArray();
        for (int i = 0; sent != null && i < sent.size(); i++) {
            int start = sent.getJSONObject(i).getIntValue("startClock");
            int end = sent.getJSONObject(i).getIntValue("endClock");
            if (start < 0 || end <= start || end > 24) {
                return inner(1, "bad period");
            }
            JSONObject period = new JSONObject(true);
            period.put("startClock", start);
            period.put("endClock", end);
            period.put("duration", end - start);
            periods.add(period);
        }
        familyCarePeriods.put(request.getString("macId"), periods);
        return inner(0, "success");
    }

    private static JSONObject tagInfo(String tagId, Object tagName, int custom, Set<String> chosen) {
        JSONObject info = new JSONObject(true);
        info.put("tagId", tagId);
        info.put("tagName", tagName);
        info.put("tagCustom", custom);
        info.put("tagLevel", 2);
        info.put("tagSelected", chosen.contains(tagId) ? 1 : 0);
        return info;
    }

    /** addCameraTag, updateCameraTag, deleteCameraTag of the user userId for the camera macId. */
    private synchronized JSONObject saveTags(String action, JSONObject request) {
        String phone = phoneOfToken.apply(String.valueOf(request.getString("userId")));
        if (phone == null || request.getString("macId") == null) {
            return inner(1, "no such user");
        }
        String key = request.getString("macId") + "/" + phone;
        Set<String> chosen = chosenTags.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
        Map<String, JSONObject> own = ownTags.computeIfAbsent(key, k -> new LinkedHashMap<>());
        if (action.equals("deleteCameraTag")) {
            for (String tagId : request.getString("tagIdList").split(",")) {
                if (own.remove(tagId) != null) {
                    chosen.remove(tagId);
                }
            }
            return inner(0, "success");
        }
        JSONArray tagList = JSON.parseArray(request.getString("tagList"));
        for (int i = 0; i < tagList.size(); i++) {
            if (action.equals("addCameraTag") && !tags.containsKey(tagList.getJSONObject(i).getString("parentTagId"))) {
                return inner(1, "no such parent tag");
            }
        }
        for (int i = 0; i < tagList.size(); i++) {
            JSONObject tag = tagList.getJSONObject(i);
            if (action.equals("addCameraTag")) {
                String tagId = "own" + nextTagId++;
                JSONObject added = new JSONObject(true);
                added.put("parentTagId", tag.getString("parentTagId"));
                added.put("tagName", tag.getString("tagName"));
                own.put(tagId, added);
                chosen.add(tagId);
            } else if (tag.getIntValue("tagSelected") == 1) {
                chosen.add(tag.getString("tagId"));
            } else {
                chosen.remove(tag.getString("tagId"));
            }
        }
        return inner(0, "success");
    }

    private static int minuteOfDay(long ms) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(ms);
        return at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
    }
}
