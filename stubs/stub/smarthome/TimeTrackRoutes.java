// Stand-in for the camera platform's time-track routes (/ai/timeTrack/...): the cameras let into time tracking, their daily time-track videos, whether they take AI packages (/ai/package/supportAi), and the functions of the platform's lab (/ai/app/labFuncConfig).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Time tracking of the camera platform (Constant.SERVER_ADDRESS, on the smart-home cloud's server): a camera
 * (by its mac id) is on the white list or not; a camera's time-track videos are kept per day, each either the
 * day's whole video or one person's (named or not). A white-listed camera has its time-track package (bought
 * in the platform's shop: a test's own call {@link #buyPackage}) and its settings: the daily recording period,
 * the video template (one of those the platform offers, {@link #addTemplate}), speed-up and pet switches.
 * POST /ai/package/supportAi (form macId): a white-listed camera takes the platform's AI packages (support), with
 * the name of the package bought for it ("" when none).
 * POST /ai/app/labFuncConfig: the functions the platform puts in its lab (name, status 1: open), {@link #addLabFunction}.
 */
public final class TimeTrackRoutes {

    private final Set<String> whiteList = new HashSet<>();
    private final Map<String, List<JSONObject>> videos = new LinkedHashMap<>();
    private final Map<String, JSONObject> packages = new LinkedHashMap<>();
    private final Map<String, JSONObject> settings = new LinkedHashMap<>();
    private final JSONArray templates = new JSONArray();
    private final JSONArray labFunctions = new JSONArray();

    public synchronized void reset() {
        whiteList.clear();
        videos.clear();
        packages.clear();
        settings.clear();
        templates.clear();
        labFunctions.clear();
    }

    /** A function the platform puts in its lab (e.g. "faceDetection"), open (status 1) or closed (0). */
    public synchronized void addLabFunction(String configName, int status) {
        JSONObject function = new JSONObject(true);
        function.put("configName", configName);
        function.put("status", status);
        labFunctions.add(function);
    }

    /** The camera's owner bought a time-track package, valid from now for the days. */
    public synchronized void buyPackage(String macId, String name, int days) {
        JSONObject pack = new JSONObject(true);
        pack.put("packageId", "pkg-" + macId);
        pack.put("packageName", name);
        pack.put("packageStatus", 1);
        pack.put("period", days);
        pack.put("startTime", String.valueOf(System.currentTimeMillis()));
        pack.put("endTime", String.valueOf(System.currentTimeMillis() + days * 24L * 3600 * 1000));
        packages.put(macId, pack);
    }

    /** A video template the platform offers for time-track videos. */
    public synchronized void addTemplate(String id, String name) {
        JSONObject template = new JSONObject(true);
        template.put("id", id);
        template.put("name", name);
        template.put("resource", "http://127.0.0.1/templates/" + id + ".png");
        templates.add(template);
    }

    /** The camera's time-track settings: templateId, startClock, endClock, switchSpeed, switchPet. */
    public synchronized JSONObject settings(String macId) {
        return settings.computeIfAbsent(macId, id -> {
            JSONObject set = new JSONObject(true);
            set.put("templateId", "");
            set.put("startClock", "00:00");
            set.put("endClock", "23:59");
            set.put("switchSpeed", false);
            set.put("switchPet", false);
            return set;
        });
    }

    /** Lets the camera into time tracking. */
    public synchronized void whiteList(String macId) {
        whiteList.add(macId);
    }

    /**
     * A time-track video the camera made on the day of trackTime: the day's whole video when person is null,
     * else the video of that person (named when name is not null).
     */
    public synchronized JSONObject addVideo(String macId, long trackTime, String person, String name, String videoUrl) {
        JSONObject video = new JSONObject(true);
        video.put("trackTime", trackTime);
        video.put("userId", person);
        video.put("faceName", name);
        video.put("videoUrl", videoUrl);
        video.put("coverUrl", videoUrl + ".jpg");
        videos.computeIfAbsent(macId, k -> new ArrayList<>()).add(video);
        return video;
    }

    synchronized Object route(String method, String path, String body) {
        if ("POST".equals(method) && path.equals("/ai/package/supportAi")) {
            String macId = CameraRoutes.form(body).get("macId");
            JSONObject info = new JSONObject(true);
            info.put("name", packages.containsKey(macId) ? packages.get(macId).getString("packageName") : "");
            info.put("support", whiteList.contains(macId));
            return result(0, info);
        }
        if ("POST".equals(method) && path.equals("/ai/app/labFuncConfig")) {
            return result(0, JSON.parseArray(labFunctions.toJSONString()));
        }
        if (!"POST".equals(method) || !path.startsWith("/ai/timeTrack/")) {
            return null;
        }
        Map<String, String> form = CameraRoutes.form(body);
        switch (path) {
            case "/ai/timeTrack/isWhiteListDevice": {
                JSONObject answer = new JSONObject(true);
                answer.put("code", 0);
                answer.put("mes", "success");
                answer.put("isWhite", whiteList.contains(form.get("macId")) ? 1 : 0);
                return answer;
            }
            case "/ai/timeTrack/recordDate":
                return recordDates(form.get("macId"), Long.parseLong(form.getOrDefault("startTime", "0")),
                        Long.parseLong(form.getOrDefault("endTime", "0")));
            case "/ai/timeTrack/fetchList":
                return dayList(form.get("macId"), Long.parseLong(form.getOrDefault("trackTime", "0")));
            case "/ai/timeTrack/getPackageDetail":
                return whiteList.contains(form.get("macId")) ? result(0, packages.get(form.get("macId"))) : notOpen();
            case "/ai/timeTrack/getTemplate":
                return whiteList.contains(form.get("macId")) ? result(0, JSON.parseArray(templates.toJSONString())) : notOpen();
            case "/ai/timeTrack/getDailyPeriod":
                return whiteList.contains(form.get("macId")) ? result(0, JSON.parseObject(settings(form.get("macId")).toJSONString())) : notOpen();
            case "/ai/timeTrack/setTemplate": {
                String macId = form.get("macId");
                boolean offered = false;
                for (int i = 0; i < templates.size(); i++) {
                    offered |= templates.getJSONObject(i).getString("id").equals(form.get("templateId"));
                }
                if (!whiteList.contains(macId) || !offered) {
                    return notOpen();
                }
                settings(macId).put("templateId", form.get("templateId"));
                return result(0, form.get("templateId"));
            }
            case "/ai/timeTrack/setDailyPeriod": {
                String macId = form.get("macId");
                if (!whiteList.contains(macId)) {
                    return notOpen();
                }
                settings(macId).put("startClock", form.get("startClock"));
                settings(macId).put("endClock", form.get("endClock"));
                return result(0, null);
            }
            case "/ai/timeTrack/updateSettings": {
                // a JSON body: the camera's macId and the switch changed (switchSpeed or switchPet)
                JSONObject change = JSON.parseObject(body);
                String macId = change.getString("macId");
                if (!whiteList.contains(macId)) {
                    return notOpen();
                }
                for (String name : new String[]{"switchSpeed", "switchPet"}) {
                    if (change.containsKey(name)) {
                        settings(macId).put(name, change.getBooleanValue(name));
                    }
                }
                return result(0, null);
            }
            default:
                return null;
        }
    }

    private static JSONObject result(int code, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject notOpen() {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("msg", "time tracking is not open for this camera");
        return answer;
    }

    /** The times (ms, comma-separated) of the camera's videos made between the two times (either order). */
    private JSONObject recordDates(String macId, long startTime, long endTime) {
        JSONObject answer = new JSONObject(true);
        if (!whiteList.contains(macId)) {
            answer.put("code", 1);
            answer.put("msg", "time tracking is not open for this camera");
            return answer;
        }
        StringBuilder times = new StringBuilder();
        for (JSONObject video : videos.getOrDefault(macId, new ArrayList<>())) {
            long time = video.getLongValue("trackTime");
            if (time >= Math.min(startTime, endTime) && time <= Math.max(startTime, endTime)) {
                times.append(times.length() == 0 ? "" : ",").append(time);
            }
        }
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", times.toString());
        return answer;
    }

    /** The camera's videos of the day of trackTime: the whole day's, the named people's and the others'. */
    private JSONObject dayList(String macId, long trackTime) {
        JSONObject answer = new JSONObject(true);
        if (!whiteList.contains(macId)) {
            answer.put("code", 1);
            answer.put("msg", "time tracking is not open for this camera");
            return answer;
        }
        JSONObject day = null;
        JSONArray marked = new JSONArray();
        JSONArray unmarked = new JSONArray();
        for (JSONObject video : videos.getOrDefault(macId, new ArrayList<>())) {
            if (!sameDay(video.getLongValue("trackTime"), trackTime)) {
                continue;
            }
            if (day == null) {
                day = new JSONObject(true);
            }
            if (video.getString("userId") == null) {
                day.put("all", video);
            } else if (video.getString("faceName") != null) {
                marked.add(video);
            } else {
                unmarked.add(video);
            }
        }
        if (day != null) {
            day.put("markPerson", marked);
            day.put("unmarkPerson", unmarked);
        }
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", day);
        return answer;
    }

    private static boolean sameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

}
