// Stand-in for the hjkh camera platform's music: the lullabies a camera plays, the user's own recorded pieces, the play mode, the camera's volume and the voices it plays.
package stub.smarthome;

import static stub.smarthome.HjkhRoutes.inner;
import static stub.smarthome.HjkhRoutes.yooCam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A camera's lullabies (HjkhRoutes.addMusic: id, name, seq) are listed by GET /camera/music/list?sn=;
 * POST /camera/music/play ({sn, musicId, userId}) makes the camera play one (Camera.playingMusic),
 * /camera/galsania/v3/bi/stop_playing_voice stops it and /camera/music/status tells what plays.
 * The user's play mode (1 in turn, 2 one piece, 3 random) is /audio/music/getUserMusicCtrl and
 * setUserMusicCtrl; the camera's volume /camera/galsania/v3/voice/get_voice and set_voice; a voice
 * the app sends to the camera (start_playing_voice, by url) is kept in Camera.voicesPlayed.
 * The user's own pieces (multipart "param" + "file"): /camera/music/add, modify, modifyName,
 * preview, list?user_id= and delete.
 */
final class HjkhMusicRoutes {

    private final Function<String, HjkhRoutes.Camera> cameras;
    /** The phone of a user id (the platform token, or the phone the user signed in with). */
    private final Function<String, String> phoneOfToken;
    /** The play mode of each user (phone). */
    private final Map<String, Integer> modes = new LinkedHashMap<>();
    /** The pieces each user (phone) recorded: musicId, name, duration, amr, mp3. */
    private final Map<String, List<JSONObject>> ownMusic = new LinkedHashMap<>();
    private int nextId = 1;

    HjkhMusicRoutes(Function<String, HjkhRoutes.Camera> cameras, Function<String, String> phoneOfToken) {
        this.cameras = cameras;
        this.phoneOfToken = phoneOfToken;
    }

    void reset() {
        modes.clear();
        ownMusic.clear();
        nextId = 1;
    }

    /** The pieces the phone's user recorded. */
    List<JSONObject> ownMusicOf(String phone) {
        return new ArrayList<>(ownMusic.getOrDefault(phone, new ArrayList<>()));
    }

    Object route(String method, String path, Map<String, String> query, String body) {
        if ("GET".equals(method) && path.equals("/camera/music/list") && query.containsKey("sn")) {
            HjkhRoutes.Camera camera = cameras.apply(query.get("sn"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            answer.put("count", camera.musics.size());
            answer.put("musicList", new JSONArray(new ArrayList<Object>(camera.musics)));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/music/list")) {
            String phone = phoneOfToken.apply(String.valueOf(query.get("user_id")));
            if (phone == null) {
                return inner(1, "unknown user");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("userMusicList", new JSONArray(new ArrayList<Object>(ownMusicOf(phone)))));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/music/play")) {
            JSONObject request = JSON.parseObject(body);
            HjkhRoutes.Camera camera = request == null ? null : cameras.apply(request.getString("sn"));
            if (camera == null || music(camera, request.getString("musicId")) == null) {
                return inner(1, "no such music");
            }
            camera.playingMusic = request.getString("musicId");
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/camera/music/status")) {
            HjkhRoutes.Camera camera = cameras.apply(query.get("sn"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject playing = music(camera, camera.playingMusic);
            JSONObject answer = inner(0, "success");
            answer.put("status", playing == null ? "stop" : "playing");
            answer.put("musicId", playing == null ? "" : playing.getString("id"));
            answer.put("content", playing == null ? "" : playing.getString("name"));
            return answer;
        }
        if ("POST".equals(method) && (path.equals("/camera/galsania/v3/bi/stop_playing_voice") || path.equals("/camera/galsania/v3/bi/start_playing_voice"))) {
            Map<String, String> form = CameraRoutes.form(body);
            HjkhRoutes.Camera camera = cameras.apply(form.get("mac_id"));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            camera.playingMusic = null;
            if (path.endsWith("start_playing_voice")) {
                camera.voicesPlayed.add(form.get("url"));
            }
            return yooCam("0", "success");
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/voice/get_voice")) {
            HjkhRoutes.Camera camera = cameras.apply(query.get("mac_id"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("volume", camera.volume));
            return answer;
        }
        if ("POST".equals(method) && path.replaceAll("^/", "").equals("camera/galsania/v3/voice/set_voice")) {
            Map<String, String> form = CameraRoutes.form(body);
            HjkhRoutes.Camera camera = cameras.apply(form.get("mac_id"));
            if (camera == null || form.get("volume") == null) {
                return yooCam("1", "no such device");
            }
            camera.volume = form.get("volume");
            return yooCam("0", "success");
        }
        if ("GET".equals(method) && path.equals("/audio/music/getUserMusicCtrl")) {
            String phone = phoneOfToken.apply(String.valueOf(query.get("userId")));
            if (phone == null) {
                return inner(1, "unknown user");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("musicCtrl", modes.getOrDefault(phone, 1)));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/audio/music/setUserMusicCtrl")) {
            Map<String, String> form = CameraRoutes.form(body);
            String phone = phoneOfToken.apply(String.valueOf(form.get("userId")));
            if (phone == null) {
                return inner(1, "unknown user");
            }
            modes.put(phone, Integer.parseInt(form.get("musicCtrl")));
            return inner(0, "success");
        }
        if ("POST".equals(method) && path.startsWith("/camera/music/")) {
            return ownMusic(path.substring("/camera/music/".length()), body);
        }
        return null;
    }

    /** A piece the phone's user recorded, duration in seconds. */
    JSONObject addPiece(String phone, String name, long duration) {
        String id = "m" + nextId++;
        JSONObject added = new JSONObject(true);
        added.put("musicId", id);
        added.put("name", name);
        added.put("duration", duration);
        added.put("amr", "/camera/music/file/" + id + ".amr");
        added.put("mp3", "/camera/music/file/" + id + ".mp3");
        ownMusic.computeIfAbsent(phone, k -> new ArrayList<>()).add(added);
        return added;
    }

    /** The user's own pieces: add, modify (a new recording), modifyName, preview and delete. */
    private JSONObject ownMusic(String action, String body) {
        boolean form = action.equals("modifyName") || action.equals("delete");
        Map<String, String> fields = form ? CameraRoutes.form(body) : null;
        JSONObject param = JSON.parseObject(form ? fields.get("param") : HjkhRoutes.multipartField(body, "param"));
        String userId = action.equals("delete") ? fields.get("user_id") : param == null ? null : param.getString("userId");
        String phone = userId == null ? null : phoneOfToken.apply(userId);
        if (phone == null && !action.equals("preview")) {
            return inner(1, "unknown user");
        }
        List<JSONObject> pieces = ownMusic.computeIfAbsent(String.valueOf(phone), k -> new ArrayList<>());
        String musicId = action.equals("delete") ? fields.get("music_id") : param == null ? null : param.getString("musicId");
        JSONObject piece = null;
        for (JSONObject p : pieces) {
            if (p.getString("musicId").equals(musicId)) {
                piece = p;
            }
        }
        switch (action) {
            case "add":
                addPiece(phone, param.getString("musicName"), param.getLongValue("duration"));
                return inner(0, "success");
            case "modify":
            case "modifyName":
                if (piece == null) {
                    return inner(2, "no such music");
                }
                if (param.getString("musicName") != null) {
                    piece.put("name", param.getString("musicName"));
                }
                if (action.equals("modify")) {
                    piece.put("duration", param.getLongValue("duration"));
                }
                return inner(0, "success");
            case "delete":
                return pieces.remove(piece) ? inner(0, "success") : inner(2, "no such music");
            case "preview": {
                String id = "p" + nextId++;
                JSONObject answer = inner(0, "success");
                answer.put("data", new JSONObject(true).fluentPut("mp3", "/camera/music/file/" + id + ".mp3"));
                return answer;
            }
            default:
                return null;
        }
    }

    private static JSONObject music(HjkhRoutes.Camera camera, String id) {
        for (JSONObject music : camera.musics) {
            if (music.getString("id").equals(id)) {
                return music;
            }
        }
        return null;
    }
}
