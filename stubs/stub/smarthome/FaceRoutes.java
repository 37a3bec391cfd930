// Stand-in for the camera platform's face library routes (/ai/app/...): the faces each camera has seen, named or not, and their pictures.
package stub.smarthome;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face library of the camera platform (Constant.SERVER_ADDRESS, on the smart-home cloud's server): per
 * camera (by its mac id) the faces it has seen; a named face has its face id and name, the others a person id
 * and the time they were seen; each face keeps the pictures the camera took of it. A face is named
 * (addRemark: userId, remark), renamed (updateFaceInfo: the face's id as userId, the new name as faceId, as the
 * face page sends them), loses pictures (modifyRemark: the face as faceId, or as remark for an unnamed one, the
 * picture ids comma-separated as picUrl) or is deleted (deleteCoverImage: faceId or userId). Answers: code 0
 * success (1: the name is taken), msg the text, data the list.
 */
public final class FaceRoutes {

    private final Map<String, List<JSONObject>> faces = new LinkedHashMap<>();
    private final Map<JSONObject, List<JSONObject>> pictures = new IdentityHashMap<>();
    private int named;

    public synchronized void reset() {
        faces.clear();
        pictures.clear();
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
        JSONObject picture = new JSONObject(true);
        picture.put("picId", id + "-" + time);
        picture.put("picUrl", face.getString("picUrl"));
        picture.put("time", time);
        pictures.computeIfAbsent(face, k -> new ArrayList<>()).add(picture);
    }

    /** The camera's face of this face id or person id, as the library holds it; null when there is none. */
    public synchronized JSONObject face(String macId, String id) {
        for (JSONObject face : faces.getOrDefault(macId, new ArrayList<>())) {
            if (id != null && (id.equals(face.getString("faceId")) || id.equals(face.getString("userId")))) {
                return face;
            }
        }
        return null;
    }

    /** How many pictures the library keeps of the face. */
    public synchronized int pictureCount(String macId, String id) {
        JSONObject face = face(macId, id);
        return face == null ? 0 : pictures.getOrDefault(face, new ArrayList<>()).size();
    }

    synchronized Object route(String method, String path, String body) {
        if (!"POST".equals(method) || !path.startsWith("/ai/app/")) {
            return null;
        }
        Map<String, String> form = CameraRoutes.form(body);
        String macId = form.get("macId");
        List<JSONObject> seen = faces.getOrDefault(macId, new ArrayList<>());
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
                long before = before(form.get("lastTime"));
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
            case "/ai/app/getImages":
                return images(face(macId, blank(form.get("faceId")) ? form.get("userId") : form.get("faceId")),
                        before(form.get("lastTime")), Integer.parseInt(form.getOrDefault("size", "40")));
            case "/ai/app/addRemark":
                return name(macId, face(macId, form.get("userId")), form.get("remark"));
            case "/ai/app/updateFaceInfo":
                return name(macId, face(macId, form.get("userId")), form.get("faceId"));
            case "/ai/app/modifyRemark": {
                JSONObject face = face(macId, blank(form.get("faceId")) ? form.get("remark") : form.get("faceId"));
                if (face == null) {
                    return result(2, "no such face");
                }
                List<String> ids = Arrays.asList(form.getOrDefault("picUrl", "").split(","));
                pictures.getOrDefault(face, new ArrayList<>()).removeIf(p -> ids.contains(p.getString("picId")));
                return result(0, "success");
            }
            case "/ai/app/deleteCoverImage": {
                JSONObject face = face(macId, blank(form.get("faceId")) ? form.get("userId") : form.get("faceId"));
                if (face == null) {
                    return result(2, "no such face");
                }
                seen.remove(face);
                pictures.remove(face);
                return result(0, "success");
            }
            default:
                return null;
        }
    }

    /** The face's pictures taken before the time, newest first, size at most. */
    private JSONObject images(JSONObject face, long before, int size) {
        if (face == null) {
            return result(2, "no such face");
        }
        List<JSONObject> taken = new ArrayList<>();
        for (JSONObject picture : pictures.getOrDefault(face, new ArrayList<>())) {
            if (picture.getLongValue("time") < before) {
                taken.add(picture);
            }
        }
        taken.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        JSONObject answer = answer(new JSONArray(new ArrayList<>(taken.subList(0, Math.min(size, taken.size())))));
        answer.put("total", pictures.getOrDefault(face, new ArrayList<>()).size());
        answer.put("coverUrl", face.getString("picUrl"));
        return answer;
    }

    /** Gives the face a name no other face of the camera has; an unnamed face becomes a named one. */
    private JSONObject name(String macId, JSONObject face, String name) {
        if (face == null || blank(name)) {
            return result(2, "no such face");
        }
        for (JSONObject other : faces.getOrDefault(macId, new ArrayList<>())) {
            if (other != face && name.equals(other.getString("faceName"))) {
                return result(1, "name exists");
            }
        }
        if (!face.containsKey("faceId")) {
            face.put("faceId", "face-" + (++named));
        }
        face.put("faceName", name);
        JSONObject answer = result(0, "success");
        answer.put("faceId", face.getString("faceId"));
        answer.put("faceName", name);
        answer.put("picUrl", face.getString("picUrl"));
        return answer;
    }

    private static long before(String lastTime) {
        return blank(lastTime) || "0".equals(lastTime) ? Long.MAX_VALUE : Long.parseLong(lastTime);
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject result(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static JSONObject answer(JSONArray data) {
        JSONObject answer = result(0, "success");
        answer.put("data", data);
        return answer;
    }
}
