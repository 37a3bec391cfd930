// Stand-in for the hjkh camera platform's camera switches: the camera on or asleep, its event detection and tracking, detection sensitivity, status light, and its plans (sleep, quiet notifications, lullaby on crying).
package stub.smarthome;

import static stub.smarthome.HjkhRoutes.inner;
import static stub.smarthome.HjkhRoutes.yooCam;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.Map;
import java.util.function.Function;

/**
 * What a camera keeps of its switches (fields of HjkhRoutes.Camera): get_await/set_await (status 1
 * on, 0 asleep); get_event/set_event (move: tracking, action: motion detection, cry: cry detection;
 * "0" on, "1" off); get_sensitivity/set_sensitivity (move, cry: "0", "2", "4"); lamp_status/lamp_ctl
 * (status light, "0" on, "1" off). The plans of /camera/alarmClock/ (getAwaitAlarm: when the camera
 * sleeps, getPushAlarm: when the user is not told, getCryMusicAlarm: when crying plays a lullaby)
 * are kept per camera (openTime, closeTime in ms, isOpen, alarmDayList "1".."7" comma-separated, empty
 * for today only); a plan whose two times fall on the same minute of the day answers 3211.
 */
final class HjkhCameraSettingRoutes {

    private static final String CAM = "/camera/galsania/v3/cam/";
    private static final String CLOCK = "/camera/alarmClock/";

    private final Function<String, HjkhRoutes.Camera> cameras;
    /** The phone of a user id (the platform token, or the phone the user signed in with). */
    private final Function<String, String> phoneOfToken;

    HjkhCameraSettingRoutes(Function<String, HjkhRoutes.Camera> cameras, Function<String, String> phoneOfToken) {
        this.cameras = cameras;
        this.phoneOfToken = phoneOfToken;
    }

    Object route(String method, String path, Map<String, String> query, String body) {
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

    private static int minuteOfDay(long ms) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(ms);
        return at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
    }
}
