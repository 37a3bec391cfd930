// Stand-in for the camera platform's face library routes (/ai/app/...): the faces each camera has seen, named or not.
package stub.smarthome;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face library of the camera platform (Constant.SERVER_ADDRESS, on the smart-home cloud's server): per
 * camera (by its mac id) the faces it has seen; a named face has its face id and name, the others a person id
 * and the time they were seen. Answers: code 0 success, msg the text, data the list.
 */
public final class FaceRoutes {

    private final Map<String, List<JSONObject>> faces = new LinkedHashMap<>();

    public synchronized void reset() {
        faces.clear();
    }

    /** A face the camera saw at time: named when name is not null (id is then its face id, else its person id). */
    public synchronized void addFace(String macId, String id, String name, long time) {
        JSONObject face = new JSONObject(true);
        if (name != null) {
            face.put("faceId", id);
            face.put("faceName", name);
        } else {
            face.put("userId", id);
            face.put("time", time);
        }
        face.put("picUrl", "http://127.0.0.1/faces/" + id + ".jpg");
        faces.computeIfAbsent(macId, k -> new ArrayList<>()).add(face);
    }

    synchronized Object route(String method, String path, String body) {
        if (!"POST".equals(method) || !path.startsWith("/ai/app/")) {
            return null;
        }
        Map<String, String> form = CameraRoutes.form(body);
        List<JSONObject> seen = faces.getOrDefault(form.get("macId"), new ArrayList<>());
        switch (path) {
            case "/ai/app/getRemarkImages": {
                JSONArray named = new JSONArray();
                for (JSONObject face : seen) {
                    if (face.containsKey("faceName")) {
                        named.add(face);
                    }
                }
                return answer(named);
            }
            case "/ai/app/getUnremarkImagesByPage": {
                // the newest first, seen before lastTime (none: from the newest), size at most
                String lastTime = form.get("lastTime");
                long before = lastTime == null || lastTime.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastTime);
                int size = Integer.parseInt(form.getOrDefault("size", "40"));
                List<JSONObject> others = new ArrayList<>();
                for (JSONObject face : seen) {
                    if (!face.containsKey("faceName") && face.getLongValue("time") < before) {
                        others.add(face);
                    }
                }
                others.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
                return answer(new JSONArray(new ArrayList<>(others.subList(0, Math.min(size, others.size())))));
            }
            default:
                return null;
        }
    }

    private static JSONObject answer(JSONArray data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }
}
