// Stand-in for the hjkh (zdk) camera platform's routes: third-party login, bound cameras (info, rename, network-setup pages), pan-tilt moves, cloud recordings and events, family members' faces (HjkhFaceRoutes), music and volume (HjkhMusicRoutes), the cameras' switches and plans (HjkhCameraSettingRoutes), the own service of a camera that runs one (HjkhSelfCameraRoutes), firmware, the codes a camera reads from the phone's screen to come on line for the user, alarms and their settings and pushes, reminders, sharing, and smart locks and cat-eyes (listed with the cameras, or added under a gateway; their members, open records and forced-unlock settings).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The camera platform of the hjkh pages (Constant.SERVER_ADDRESS, on the smart-home cloud's server).
 * An account signs in with its smart-home token as the third-party token and gets a platform token
 * (CameraRoutes' login, which hands the token on here);
 * cameras are bound by the cameras themselves (addCamera), or by the app once a camera that heard the
 * user's id in a sound wave, or read it in the code the platform assembles for the phone's screen
 * (/camera/hjkhApp/assembleQRCodeInfo), came on line and waits to be bound to that user (cameraOnline; the account
 * then lists it among its devices), and unbound by their owner (DELETE /camera/galsania/v3/cameras/{mac_id}/{user_id}; the
 * account then lists it no more),
 * each with its switched-on functions, its
 * alarms and their settings, its reminders, its lullabies and the people it is shared with. Pan-tilt moves are kept per camera as
 * "direction/action". The platform also says how each camera model is put on the network
 * (addConnectNetPage). Smart locks and cat-eyes are bound by themselves (addLock, addCatEye) and listed
 * with the account's cameras (macClass 2, 3), or added under a gateway that finds them (gatewayFinds); the platform keeps their members, open records and forced-unlock settings.
 */
public final class HjkhRoutes {

    /** A camera bound to an account. */
    public static final class Camera {
        public final String macId;
        public final String owner;
        public String name;
        public String model = "HDC-55";
        /** The Wi-Fi the camera is on (as the camera reports it). */
        public String wifiName = "";
        /** "1" online, "0" offline, "4" asleep (the platform's mac_status). */
        public String status = "1";
        /** "1" when the camera's cloud-storage service is open, "0" when it is not. */
        public String cloudStatus = "1";
        /** Whether the camera takes a TF card (its capability "SD"). */
        public boolean cardSlot = true;
        public final List<String> functions = new ArrayList<>();
        public final List<String> moves = new ArrayList<>();
        public final List<JSONObject> alarms = new ArrayList<>();
        public final List<JSONObject> reminders = new ArrayList<>();
        /** The people the owner shared the camera with (phone, nickname). */
        public final List<JSONObject> shares = new ArrayList<>();
        /** The organisations' stores that took a share of the camera (storeId, storeName, shareInfo: userName, location, address, emergencyContacts). */
        public final List<JSONObject> organisations = new ArrayList<>();
        /** What the camera stored on the cloud: "VIDEO" recordings and events (ALARM, CRY, VOICE), start_time/end_time in seconds. */
        public final List<JSONObject> cloudRecords = new ArrayList<>();
        /** How many days back the camera's cloud-storage service keeps recordings. */
        public int cloudDays = 7;
        /** The lullabies the camera plays (id, name, seq), and the one it plays now (null when none). */
        public final List<JSONObject> musics = new ArrayList<>();
        public String playingMusic;
        /** The firmware the camera runs, and the newest the platform has for it. */
        public String firmware = "V1.0.0";
        public String latestFirmware = "V1.0.0";
        /** Whether the platform makes the camera take its newest firmware (is_force). */
        public boolean forceFirmware;
        /** The camera's speaker volume (0-100, as the platform gives it). */
        public String volume = "50";
        /** The voices the app had the camera play (their urls). */
        public final List<String> voicesPlayed = new ArrayList<>();
        /** The shortest time between two pushes of the camera's alarms to its user (seconds). */
        public int pushInterval = 600;
        /** The detection settings of each alarm type (e.g. "MoveDetection": enable, sms, push, phoneCall...). */
        public final Map<String, JSONObject> alarmConfigs = new LinkedHashMap<>();
        /** Whether the camera is on (false: asleep, as its switch or sleep plan put it). */
        public boolean on = true;
        /** The camera's event switches, "0" on and "1" off: move (tracking), action (motion detection), cry (cry detection). */
        public final Map<String, String> events = new LinkedHashMap<>();
        /** How small a move or how soft a cry the camera detects: "0" large, "2" middle, "4" small. */
        public final Map<String, String> sensitivity = new LinkedHashMap<>();
        /** The status light: "0" on, "1" off. */
        public String lamp = "0";
        /** The camera's plans by kind (Await: it sleeps, Push: the user is not told, CryMusic: crying plays a lullaby). */
        public final Map<String, JSONObject> clocks = new LinkedHashMap<>();
        /**
         * Whether the camera runs its own service (a Self camera): the platform lists it with its base URL, this
         * server, and the token its service takes (HjkhSelfCameraRoutes).
         */
        public boolean ownService;
        final String jwtoken = UUID.randomUUID().toString();
        /** What the camera can do, listed beside "SD" in its capabilities (e.g. led, voiceout_volume, alarms: pir, pir_staymode). */
        public final JSONObject capabilities = new JSONObject(true);
        /** The settings a camera with its own service keeps (its profile: led, channels."0".image, channels."0".alarms.pir ...). */
        public final JSONObject config = new JSONObject(true);

        Camera(String macId, String owner, String name) {
            this.macId = macId;
            this.owner = owner;
            this.name = name;
            events.put("move", "1");
            events.put("action", "0");
            events.put("cry", "0");
            sensitivity.put("move", "2");
            sensitivity.put("cry", "2");
        }
    }

    /** A smart lock bound to an account: its switched-on functions, its members and its forced-unlock alarm settings. */
    public static final class Lock {
        public final String macId;
        public final String owner;
        public final String name;
        public final List<String> functions = new ArrayList<>();
        /** The people the lock knows (userNumber, userNick, pwdTypeList: "1" password, "2" fingerprint, "3" card). */
        public final List<JSONObject> members = new ArrayList<>();
        /** The lock's opens (unlock_type, user_number, time in seconds), in the order they happened. */
        final List<JSONObject> openRecords = new ArrayList<>();
        /** How many days back the platform keeps the lock's open records. */
        public int recordDays = 7;
        /** The battery (percent) and signal strength (0-100) the lock last reported. */
        public int electric = 100;
        public int signalStrength = 80;
        /** The phone a press of the cat-eye's bell calls (cloud intercom), "" for none. */
        public String intercomPhone = "";
        /** The battery (percent) the lock's camera (a cat-eye's or visual lock's station) last reported. */
        public int cameraElectric = 100;
        /** 2 a lock, 3 a cat-eye (the platform's macClass). */
        int macClass = 2;
        String emergencyPhone = "";
        /** The members whose fingerprint ("2") or password ("1") opens the lock under duress (raising the forced-unlock alarm). */
        final Map<String, java.util.Set<String>> coercive = new LinkedHashMap<>();

        Lock(String macId, String owner, String name) {
            this.macId = macId;
            this.owner = owner;
            this.name = name;
        }

        /** A person the lock opens for, with the ways it opens for them. */
        public void addMember(String userNumber, String userNick, String... pwdTypes) {
            JSONObject member = new JSONObject(true);
            member.put("userNumber", userNumber);
            member.put("userNick", userNick);
            member.put("pwdTypeList", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(pwdTypes))));
            members.add(member);
        }

        /** An open of the lock at time (seconds): unlockType 1 password, 2 fingerprint, 3 card, 6 temporary password, 7 illegal attempts. */
        public void addOpenRecord(int unlockType, int userNumber, long time) {
            JSONObject record = new JSONObject(true);
            record.put("unlock_type", unlockType);
            record.put("user_number", userNumber);
            record.put("time", time);
            openRecords.add(record);
        }
    }

    /** A camera that came on line for a user (phone) and waits to be bound by that user. */
    private static final class NewCamera {
        final String phone;
        final int deviceTypeId;

        NewCamera(String phone, int deviceTypeId) {
            this.phone = phone;
            this.deviceTypeId = deviceTypeId;
        }
    }

    /** This server's address: the base URL of the cameras with their own service. */
    java.util.function.Supplier<String> address = () -> "";
    /** Hands out a new address of a camera's live stream (HjkhLiveRoutes). */
    java.util.function.Function<Camera, String> liveAddress = camera -> "";

    /** Lists a camera bound here among the devices of its owner's account on the platform, and takes it off when unbound. */
    interface DeviceList {
        void add(String phone, String id, String name, int deviceTypeId);

        void remove(String phone, String id);
    }

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    /** The cameras that came on line for a user, by mac id. */
    private final Map<String, NewCamera> newCameras = new LinkedHashMap<>();
    /** The platform's device lists of the accounts (the smart-home cloud's, which sets it). */
    DeviceList accountDevices;
    private final Map<String, Lock> locks = new LinkedHashMap<>();
    /** The network-setup pages of each camera model (macType): how it is put on the network. */
    private final Map<String, JSONArray> connectNetPages = new LinkedHashMap<>();
    /** The locks each gateway (by mac id) finds in pairing state, and those added under it. */
    private final Map<String, List<String>> gatewayFinds = new LinkedHashMap<>();
    private final Map<String, List<String>> gatewayDevices = new LinkedHashMap<>();
    /** Whether the user is told of each alarm type of a device (by mac id, then type: 1 on, 0 off; on unless set). */
    private final Map<String, Map<String, Integer>> pushes = new LinkedHashMap<>();
    /** Up to when each user (phone) has read the alarms of each day (by the day's start, ms). */
    private final Map<String, Map<Long, Long>> readUpTo = new LinkedHashMap<>();
    private int nextId = 1;
    /** The family members with faces of each account. */
    public final HjkhFaceRoutes faces = new HjkhFaceRoutes(tokens::get);
    /** The cameras' music, volume and the voices they play; the users' own pieces. */
    private final HjkhMusicRoutes music = new HjkhMusicRoutes(cameras::get, this::phoneOf);
    /** The cameras' switches, sensitivity, status light and plans. */
    private final HjkhCameraSettingRoutes settings = new HjkhCameraSettingRoutes(cameras::get, this::phoneOf);
    /** The own service of the cameras that run one (Self cameras): their settings and states. */
    private final HjkhSelfCameraRoutes selfCameras = new HjkhSelfCameraRoutes(cameras::get, camera -> liveAddress.apply(camera));

    public synchronized void reset() {
        faces.reset();
        music.reset();
        settings.reset();
        tokens.clear();
        cameras.clear();
        newCameras.clear();
        locks.clear();
        connectNetPages.clear();
        gatewayFinds.clear();
        gatewayDevices.clear();
        pushes.clear();
        readUpTo.clear();
        nextId = 1;
    }

    /** The platform offers the purpose tag tagId ("what the camera watches") under its parent tag. */
    public void addPurposeTag(String parentTagId, String parentTagName, String tagId, String tagName) {
        settings.addTag(parentTagId, parentTagName, tagId, tagName);
    }

    /** The user of this phone chose these purpose tags for the camera macId. */
    public void choosePurposes(String macId, String phone, String... tagIds) {
        settings.chooseTags(macId, phone, tagIds);
    }

    /** The user of this phone takes the family care of the camera macId (switched on in its family-care page). */
    public void takeFamilyCare(String macId, String phone) {
        settings.takeFamilyCare(macId, phone);
    }

    /** Binds a smart lock to the phone's account (by the lock itself, not by the app) with the functions (function ids) it has switched on. */
    public synchronized Lock addLock(String phone, String macId, String name, String... functions) {
        Lock lock = new Lock(macId, phone, name);
        lock.functions.addAll(java.util.Arrays.asList(functions));
        locks.put(macId, lock);
        return lock;
    }

    /** Binds a cat-eye (a lock with a camera, listed as macClass 3) to the phone's account, as addLock. */
    public synchronized Lock addCatEye(String phone, String macId, String name, String... functions) {
        Lock catEye = addLock(phone, macId, name, functions);
        catEye.macClass = 3;
        return catEye;
    }

    /** Whether the user is told of the device's alarms of this type (1 on, 0 off). */
    public synchronized int push(String macId, String alarmType) {
        return pushes.getOrDefault(macId, new LinkedHashMap<>()).getOrDefault(alarmType, 1);
    }

    public synchronized void setPush(String macId, String alarmType, int push) {
        pushes.computeIfAbsent(macId, k -> new LinkedHashMap<>()).put(alarmType, push);
    }

    /** The numbers of the lock's members whose fingerprint ("2") or password ("1") raises the forced-unlock alarm. */
    public synchronized java.util.Set<String> forcedMembers(String macId, String type) {
        return new java.util.LinkedHashSet<>(locks.get(macId).coercive.getOrDefault(type, java.util.Collections.emptySet()));
    }

    /** The lock's member of that number, null when the lock has none. */
    public synchronized JSONObject lockMember(String macId, String userNumber) {
        for (JSONObject member : locks.get(macId).members) {
            if (member.getString("userNumber").equals(userNumber)) {
                return member;
            }
        }
        return null;
    }

    /** The emergency number the lock's forced-unlock alarm calls, null for an unknown lock. */
    public synchronized String emergencyPhone(String macId) {
        Lock lock = locks.get(macId);
        return lock == null ? null : lock.emergencyPhone;
    }

    /**
     * Adds a way of putting a camera model on the network: type (1 wired, 2 sound wave, 3 code,
     * 4 hotspot), the title and guide text of its start page, and the link texts of its start and waiting pages.
     */
    public synchronized void addConnectNetPage(String macType, int type, String title, String guide) {
        addConnectNetPage(macType, type, title, guide, "连接不上？");
    }

    /**
     * As addConnectNetPage, with the line of its start page that opens the help for a camera that
     * did not connect (errorContent).
     */
    public synchronized void addConnectNetPage(String macType, int type, String title, String guide, String error) {
        JSONObject start = new JSONObject(true);
        start.put("title", title);
        start.put("guideContent", guide);
        start.put("nextContent", "");
        start.put("errorContent", error);
        JSONObject page = new JSONObject(true);
        page.put("type", type);
        page.put("startBindPage", start);
        // the waiting page: what the user waits for, and the link that explains a failed connection
        JSONObject waiting = new JSONObject(true);
        waiting.put("guideContent", "等待摄像机连网");
        waiting.put("errorContent", "连接不上？");
        page.put("waitingPage", waiting);
        connectNetPages.computeIfAbsent(macType, k -> new JSONArray()).add(page);
    }

    /** A lock in pairing state near the gateway: the gateway finds it. */
    public synchronized void gatewayFinds(String gatewayMacId, String lockId) {
        gatewayFinds.computeIfAbsent(gatewayMacId, k -> new ArrayList<>()).add(lockId);
    }

    /** The locks added under the gateway. */
    public synchronized List<String> gatewayDevices(String gatewayMacId) {
        return new ArrayList<>(gatewayDevices.getOrDefault(gatewayMacId, new ArrayList<>()));
    }

    /** Binds a camera to the phone's account with the functions (function ids) it has switched on. */
    public synchronized Camera addCamera(String phone, String macId, String name, String... functions) {
        Camera camera = new Camera(macId, phone, name);
        for (String f : functions) {
            camera.functions.add(f);
        }
        cameras.put(macId, camera);
        return camera;
    }

    /**
     * A camera on a network reports to the platform with the user id (the platform's galsania id) that
     * its sound wave carried: it waits to be bound by that user. An id of no signed-in user binds nothing.
     */
    public synchronized void cameraOnline(String macId, int deviceTypeId, String galsaniaUserId) {
        for (String phone : tokens.values()) {
            if (CameraRoutes.galsaniaUserId(phone).equals(galsaniaUserId)) {
                newCameras.put(macId, new NewCamera(phone, deviceTypeId));
                return;
            }
        }
    }

    public synchronized Camera camera(String macId) {
        return cameras.get(macId);
    }

    /** The ids of the cameras bound to the phone's account. */
    public synchronized List<String> cameraIdsOf(String phone) {
        List<String> ids = new ArrayList<>();
        for (Camera camera : cameras.values()) {
            if (camera.owner.equals(phone)) {
                ids.add(camera.macId);
            }
        }
        return ids;
    }

    /** How long the clip runs that a camera records of an alarm from its time (ms). */
    static final long ALARM_CLIP = 15_000;

    /**
     * An alarm the camera raised (alarmType as the platform names it, e.g. "MoveDetection"), with the clip the camera
     * recorded of it (vStartTime, vEndTime), kept on the cloud (cloudFlag 1) while its cloud-storage service is open.
     */
    public synchronized JSONObject addAlarm(String macId, String alarmType, long alarmTime) {
        JSONObject alarm = new JSONObject(true);
        alarm.put("type", "ALARM");
        alarm.put("alarmId", String.valueOf(nextId++));
        alarm.put("deviceSn", macId);
        alarm.put("alarmType", alarmType);
        alarm.put("alarmTime", alarmTime);
        alarm.put("devName", cameras.get(macId).name);
        alarm.put("vStartTime", alarmTime);
        alarm.put("vEndTime", alarmTime + ALARM_CLIP);
        alarm.put("cloudFlag", "1".equals(cameras.get(macId).cloudStatus) ? 1 : 0);
        cameras.get(macId).alarms.add(0, alarm);
        return alarm;
    }

    /** A reminder of the camera (type "leaveMessage" for a voice message), due at remindTime. */
    public synchronized JSONObject addReminder(String macId, String type, String text, long remindTime) {
        JSONObject remind = new JSONObject(true);
        remind.put("remindId", String.valueOf(nextId++));
        remind.put("type", type);
        remind.put("text", text);
        remind.put("remindTime", remindTime);
        remind.put("repeat", false);
        remind.put("duration", 5);
        cameras.get(macId).reminders.add(remind);
        return remind;
    }

    /** A lullaby the camera plays (listed in the order added). */
    public synchronized void addMusic(String macId, String id, String name) {
        Camera camera = cameras.get(macId);
        JSONObject music = new JSONObject(true);
        music.put("id", id);
        music.put("name", name);
        music.put("seq", camera.musics.size() + 1);
        camera.musics.add(music);
    }

    /** A piece the phone's user recorded (duration in seconds), as the app's recording adds it. */
    public synchronized JSONObject addOwnMusic(String phone, String name, long duration) {
        return music.addPiece(phone, name, duration);
    }

    /** The pieces the phone's user recorded (musicId, name, duration). */
    public synchronized List<JSONObject> ownMusicOf(String phone) {
        return music.ownMusicOf(phone);
    }

    /** A recording ("VIDEO") or an event the camera stored on the cloud, from start to end (seconds). */
    public synchronized void addCloudRecord(String macId, String type, long start, long end) {
        JSONObject record = new JSONObject(true);
        record.put("type", type);
        record.put("start_time", start);
        record.put("end_time", end);
        cameras.get(macId).cloudRecords.add(record);
    }

    synchronized Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        Object faceAnswer = faces.route(method, path, query, body, SmartHomeCloud.rawBody(ex));
        if (faceAnswer != null) {
            return faceAnswer;
        }
        Object musicAnswer = music.route(method, path, query, body);
        if (musicAnswer != null) {
            return musicAnswer;
        }
        Object settingAnswer = settings.route(method, path, query, body);
        if (settingAnswer != null) {
            return settingAnswer;
        }
        Object selfAnswer = selfCameras.route(method, path, query, body, ex.getRequestHeaders().getFirst("AuthorizationJwtoken"));
        if (selfAnswer != null) {
            return selfAnswer;
        }
        if ("POST".equals(method) && path.equals("/fusion/appOrganization/queryShareInfoByMacId")) {
            // the stores the camera is shared with
            Camera camera = cameras.get(JSON.parseObject(body).getString("macId"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONArray(new ArrayList<Object>(camera.organisations)));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/dcs/device/macCap")) {
            // the camera's capabilities
            Camera camera = cameras.get(query.get("macId"));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONObject data = new JSONObject(true);
            data.putAll(camera.capabilities);
            data.put("SD", camera.cardSlot);
            JSONObject answer = yooCam("0", "success");
            answer.put("data", data);
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/cam/list_new")) {
            return cameraList(query.get("user_id"));
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/devices/")) {
            String[] parts = path.substring("/camera/galsania/v3/devices/".length()).split("/");
            Camera camera = parts.length == 3 ? cameras.get(parts[0]) : null;
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            camera.moves.add(parts[1] + "/" + parts[2]);
            return yooCam("0", "success");
        }
        if ("POST".equals(method) && path.equals("/camera/hjkhApp/assembleQRCodeInfo")) {
            return qrCode(CameraRoutes.form(body).get("content"));
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/bind/")) {
            return toBeBound(phoneOf(path.substring("/camera/galsania/v3/bind/".length())));
        }
        if ("POST".equals(method) && path.equals("/camera/galsania/v3/cameras")) {
            return bind(CameraRoutes.form(body));
        }
        if ("DELETE".equals(method) && path.startsWith("/camera/galsania/v3/cameras/")) {
            // the owner unbinds the camera
            String[] parts = path.substring("/camera/galsania/v3/cameras/".length()).split("/");
            Camera camera = parts.length == 2 ? cameras.get(parts[0]) : null;
            if (camera == null || !camera.owner.equals(phoneOf(parts[1]))) {
                return yooCam("1", "no such device");
            }
            cameras.remove(parts[0]);
            accountDevices.remove(camera.owner, parts[0]);
            return yooCam("0", "success");
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/cameras")) {
            // whether the device (a gateway too) is bound, and to the asking user
            Camera camera = cameras.get(query.get("mac_id"));
            JSONObject data = new JSONObject(true);
            data.put("bind", camera != null);
            data.put("own", camera != null && camera.owner.equals(query.get("user_id")));
            data.put("mac_name", camera == null ? "" : camera.name);
            JSONObject answer = inner(0, "success");
            answer.put("data", data);
            return answer;
        }
        if ("GET".equals(method) && (path.equals("/camera/galsania/v3/lock/gateway_dev_find") || path.equals("/camera/galsania/v3/lock/gateway_dev_list"))) {
            // the locks the gateway finds, or those added under it
            Map<String, List<String>> lists = path.endsWith("find") ? gatewayFinds : gatewayDevices;
            JSONArray devices = new JSONArray();
            for (String id : lists.getOrDefault(query.get("mac_id"), new ArrayList<>())) {
                devices.add(new JSONObject(true).fluentPut("device_id", id));
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("device_list", devices));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/galsania/v3/lock/gateway_dev_add")) {
            Map<String, String> form = CameraRoutes.form(body);
            List<String> found = gatewayFinds.getOrDefault(form.get("mac_id"), new ArrayList<>());
            if (!found.remove(form.get("device_id"))) {
                return inner(1, "the gateway found no such device");
            }
            gatewayDevices.computeIfAbsent(form.get("mac_id"), k -> new ArrayList<>()).add(form.get("device_id"));
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/cameras/simple/")) {
            Camera camera = cameras.get(path.substring("/camera/galsania/v3/cameras/simple/".length()));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONObject info = new JSONObject(true);
            info.put("mac_id", camera.macId);
            info.put("mac_status", camera.status);
            info.put("cloud_status", camera.cloudStatus);
            JSONObject answer = yooCam("0", "success");
            answer.put("data", info);
            return answer;
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/cameras/all/")) {
            return cameraInfo(cameras.get(path.substring("/camera/galsania/v3/cameras/all/".length())));
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/version/")) {
            // the camera's firmware and whether a newer one waits ("2" up to date, "1" an update);
            // update_type "1" offers the newer firmware, "0" offers nothing; is_prompt 1 asks the
            // app to offer it, is_force makes the camera take it
            Camera camera = cameras.get(path.substring("/camera/galsania/v3/version/".length()));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONObject data = new JSONObject(true);
            data.put("current_version", camera.firmware);
            data.put("latest_version", camera.latestFirmware);
            data.put("update_status", camera.firmware.equals(camera.latestFirmware) ? "2" : "1");
            data.put("update_type", camera.firmware.equals(camera.latestFirmware) ? "0" : "1");
            data.put("update_description", "");
            data.put("is_prompt", camera.firmware.equals(camera.latestFirmware) ? 0 : 1);
            data.put("is_force", camera.forceFirmware);
            JSONObject answer = yooCam("0", "success");
            answer.put("data", data);
            return answer;
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/upgradeAvailable/")) {
            // whether a firmware newer than the version the camera says it runs waits for it
            Camera camera = cameras.get(path.substring("/camera/galsania/v3/upgradeAvailable/".length()));
            if (camera == null || query.get("currentVersion") == null) {
                return yooCam("1", "no such device");
            }
            JSONObject data = new JSONObject(true);
            data.put("latest_version", camera.latestFirmware);
            data.put("update_status", query.get("currentVersion").equals(camera.latestFirmware) ? "2" : "1");
            JSONObject answer = yooCam("0", "success");
            answer.put("data", data);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/galsania/v3/version")) {
            // the camera takes the newest firmware
            Camera camera = cameras.get(CameraRoutes.form(body).get("mac_id"));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            camera.firmware = camera.latestFirmware;
            return yooCam("0", "success");
        }
        if ("GET".equals(method) && path.startsWith("/camera/galsania/v3/versionresult/")) {
            // 3: the update done
            Camera camera = cameras.get(path.substring("/camera/galsania/v3/versionresult/".length()));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONObject data = new JSONObject(true);
            data.put("status", camera.firmware.equals(camera.latestFirmware) ? 3 : 0);
            data.put("firmVersion", camera.firmware);
            data.put("progress", camera.firmware.equals(camera.latestFirmware) ? 100 : 0);
            JSONObject answer = yooCam("0", "success");
            answer.put("data", data);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/galsania/v3/camerashot/reset")) {
            return rename(CameraRoutes.form(body));
        }
        if ("GET".equals(method) && path.equals("/camera/cameraInfo/connectNet/pageInfo")) {
            JSONArray pages = connectNetPages.get(query.get("macType"));
            if (pages == null) {
                return inner(1, "unknown model");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", JSON.parseArray(pages.toJSONString()));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/playback/getLiveChannel")) {
            // the recordings between the two times, cut to them
            Camera camera = cameras.get(query.get("mac_id"));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONObject answer = yooCam("0", "success");
            answer.put("data", cloudRecords(camera, "VIDEO", Long.parseLong(query.get("start_time")), Long.parseLong(query.get("end_time"))));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/alarm/alarms/getEventList")) {
            // the events of one type between the two times, a page (from 1) of number of them
            Camera camera = cameras.get(query.get("mac_id"));
            if (camera == null) {
                return yooCam("1", "no such device");
            }
            JSONArray events = cloudRecords(camera, query.get("type"), Long.parseLong(query.get("start_time")), Long.parseLong(query.get("end_time")));
            int number = Integer.parseInt(query.get("number"));
            int from = Math.min(events.size(), (Integer.parseInt(query.get("page")) - 1) * number);
            JSONObject answer = yooCam("0", "success");
            answer.put("data", new JSONArray(events.subList(from, Math.min(events.size(), from + number))));
            return answer;
        }
        if ("GET".equals(method) && (path.equals("/camera/playback/calendar") || path.equals("/camera/playback/getCloudEnableDate"))) {
            Camera camera = cameras.get(query.get("mac_id"));
            if (camera == null || !camera.owner.equals(phoneOf(query.get("user_id")))) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", path.endsWith("calendar")
                    ? recordingDays(camera, Long.parseLong(query.get("start_time")) / 1000, Long.parseLong(query.get("end_time")) / 1000)
                    : new JSONArray(java.util.Collections.singletonList(camera.cloudDays)));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/playback/getCloudMarkDate")) {
            // the days (their starts, seconds) between the two times (ms) with alarms of the channel (any without one) the user has not read
            Camera camera = cameras.get(query.get("mac_id"));
            String phone = phoneOf(query.get("user_id"));
            if (camera == null || !camera.owner.equals(phone)) {
                return inner(1, "no such device");
            }
            java.util.TreeSet<Long> days = new java.util.TreeSet<>();
            for (JSONObject alarm : camera.alarms) {
                long at = alarm.getLongValue("alarmTime");
                long day = dayStart(at);
                boolean read = at <= readUpTo.getOrDefault(phone, new LinkedHashMap<>()).getOrDefault(day, -1L);
                if (!read && at >= Long.parseLong(query.get("start_time")) && at <= Long.parseLong(query.get("end_time"))
                        && (query.get("channel") == null || query.get("channel").equals(alarm.getString("alarmType")))) {
                    days.add(day / 1000);
                }
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONArray(new ArrayList<Object>(days)));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/alarm/alarms/reportStatus")) {
            // the user has read the alarms of the day (timestamp: a time of it) raised until now
            JSONObject request = JSON.parseObject(body);
            String phone = request == null ? null : phoneOf(request.getString("user_id"));
            if (phone == null || request.getIntValue("status") != 1) {
                return inner(1, "unknown user");
            }
            readUpTo.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(dayStart(request.getLongValue("timestamp")), System.currentTimeMillis());
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/camera/playback/v2/snapshot")) {
            // the cover of the recording at snaptime
            Camera camera = cameras.get(query.get("macid"));
            long at = Long.parseLong(query.get("snaptime"));
            JSONArray covering = camera == null ? new JSONArray() : cloudRecords(camera, "VIDEO", at, at);
            if (covering.isEmpty()) {
                return inner(1, "no recording at this time");
            }
            JSONObject answer = inner(0, "success");
            answer.put("url", "/camera/playback/cover/" + camera.macId + "/" + covering.getJSONObject(0).getLongValue("start_time") + ".jpg");
            return answer;
        }
        if ("GET".equals(method) && path.equals("/locker/lock/getCoerciveWarningDetail")) {
            Lock lock = locks.get(query.get("macId"));
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            JSONObject data = new JSONObject(true);
            data.put("emergencyPhone", lock.emergencyPhone);
            data.put("coerciveFinger", lock.coercive.getOrDefault("2", java.util.Collections.emptySet()).size());
            data.put("coerciveCode", lock.coercive.getOrDefault("1", java.util.Collections.emptySet()).size());
            JSONObject answer = inner(0, "success");
            answer.put("data", data);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/locker/lock/setEmergencyPhone")) {
            Map<String, String> form = CameraRoutes.form(body);
            Lock lock = locks.get(form.get("macId"));
            String phone = form.get("emergencyPhone");
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            if (phone == null || phone.isEmpty()) {
                return inner(2, "no number");
            }
            lock.emergencyPhone = phone;
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/lock/unlock_history")) {
            Lock lock = locks.get(query.get("mac_id"));
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", openRecords(lock, query));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/lock/lock_info")) {
            Lock lock = locks.get(query.get("mac_id"));
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            JSONObject info = new JSONObject(true);
            info.put("electric", lock.electric);
            info.put("signal_strength", lock.signalStrength);
            JSONObject answer = inner(0, "success");
            answer.put("data", info);
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/cloudtalk/getPhone")) {
            Lock lock = locks.get(query.get("mac_id"));
            if (lock == null) {
                return yooCam("1", "unknown device");
            }
            JSONObject answer = yooCam("0", "success");
            answer.put("data", new JSONObject(true).fluentPut("phone", lock.intercomPhone));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/cloudtalk/addPhone")) {
            Map<String, String> form = CameraRoutes.form(body);
            Lock lock = locks.get(form.get("mac_id"));
            if (lock == null || form.get("phone") == null || !form.get("phone").matches("(1\\d{10})?")) {
                return inner(1, "bad phone");
            }
            lock.intercomPhone = form.get("phone");
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/camera/galsania/v3/station/power")) {
            Lock lock = locks.get(query.get("mac_id"));
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("electricity_value", String.valueOf(lock.cameraElectric)));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/camera/cameraInfo/getLockRecordSpan")) {
            Lock lock = locks.get(query.get("macId"));
            if (lock == null) {
                return inner(1, "unknown lock");
            }
            JSONObject span = new JSONObject(true);
            span.put("span", lock.recordDays);
            JSONObject answer = inner(0, "success");
            answer.put("data", span);
            return answer;
        }
        if ("GET".equals(method) && path.equals("/locker/lock/getCoerciveUserList")) {
            // the members who open the lock that way, each with whether it raises the alarm
            Lock lock = locks.get(query.get("macId"));
            if (lock == null || !lock.owner.equals(query.get("userId"))) {
                return inner(1, "unknown lock");
            }
            String type = query.get("coerciveType");
            JSONArray members = new JSONArray();
            for (JSONObject member : lock.members) {
                if (member.getJSONArray("pwdTypeList").contains(type)) {
                    JSONObject entry = new JSONObject(true);
                    entry.put("userNumber", member.getString("userNumber"));
                    entry.put("userNick", member.getString("userNick"));
                    entry.put("isCoercive", lock.coercive.getOrDefault(type, java.util.Collections.emptySet()).contains(member.getString("userNumber")) ? 1 : 0);
                    members.add(entry);
                }
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", members);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/locker/lock/setCoerciveStatus")) {
            Map<String, String> form = CameraRoutes.form(body);
            Lock lock = locks.get(form.get("macId"));
            if (lock == null || !lock.owner.equals(form.get("userId"))) {
                return inner(1, "unknown lock");
            }
            if (lockMember(lock.macId, form.get("userNumber")) == null) {
                return inner(2, "no such member");
            }
            java.util.Set<String> numbers = lock.coercive.computeIfAbsent(form.get("coerciveType"), k -> new java.util.LinkedHashSet<>());
            if ("1".equals(form.get("coerciveStatus"))) {
                numbers.add(form.get("userNumber"));
            } else {
                numbers.remove(form.get("userNumber"));
            }
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/locker/lock/getUserList")) {
            Lock lock = locks.get(query.get("macId"));
            if (lock == null || !lock.owner.equals(query.get("userId"))) {
                return inner(1, "unknown lock");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONArray(new ArrayList<Object>(lock.members)));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/locker/lock/modifyUserNick")) {
            Map<String, String> form = CameraRoutes.form(body);
            Lock lock = locks.get(form.get("macId"));
            if (lock == null || !lock.owner.equals(form.get("userId"))) {
                return inner(1, "unknown lock");
            }
            JSONObject member = lockMember(lock.macId, form.get("userNumber"));
            if (member == null) {
                return inner(2, "no such member");
            }
            member.put("userNick", form.get("userNick"));
            return inner(0, "success");
        }
        if ("POST".equals(method) && path.equals("/locker/lock/getAlarmAndLockList")) {
            return alarms(JSON.parseObject(body));
        }
        if ("GET".equals(method) && path.equals("/camera/remind/list")) {
            return reminders(query.get("mac_id"), query.get("type"));
        }
        if ("POST".equals(method) && path.equals("/camera/remind/delete")) {
            JSONObject request = JSON.parseObject(body);
            String id = request == null ? null : request.getString("remindId");
            for (Camera camera : cameras.values()) {
                if (camera.reminders.removeIf(r -> r.getString("remindId").equals(id))) {
                    return inner(0, "success");
                }
            }
            return inner(1, "no such reminder");
        }
        if ("POST".equals(method) && path.startsWith("/camera/remind/")) {
            return remind(path.substring("/camera/remind/".length()), body);
        }
        if ("POST".equals(method) && path.equals("/alarm/alarms/delete")) {
            // the owner deletes the camera's alarms (ids comma-separated)
            Map<String, String> form = CameraRoutes.form(body);
            Camera camera = cameras.get(form.get("devSn"));
            if (camera == null || !camera.owner.equals(phoneOf(form.get("user_id")))) {
                return inner(1, "no such device");
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(form.get("ids")).split(","));
            camera.alarms.removeIf(alarm -> ids.contains(alarm.getString("alarmId")));
            return inner(0, "success");
        }
        if ("GET".equals(method) && path.equals("/alarm/alarms/getPushConfig")) {
            // {data: {type: {push}}} for each asked type (comma-separated)
            if (!cameras.containsKey(query.get("mac_id")) && !locks.containsKey(query.get("mac_id"))) {
                return inner(1, "no such device");
            }
            JSONObject data = new JSONObject(true);
            for (String type : String.valueOf(query.get("alarm_type")).split(",")) {
                data.put(type, new JSONObject(true).fluentPut("push", push(query.get("mac_id"), type)));
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", data);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/alarm/alarms/setPushConfig")) {
            Map<String, String> form = CameraRoutes.form(body);
            if (!cameras.containsKey(form.get("mac_id")) && !locks.containsKey(form.get("mac_id")) || form.get("alarm_type") == null) {
                return inner(1, "no such device");
            }
            setPush(form.get("mac_id"), form.get("alarm_type"), Integer.parseInt(form.get("push")));
            return inner(0, "success");
        }
        if ("POST".equals(method) && path.equals("/camera/alarmClock/getPushAlarmSwitchBatch")) {
            // [{alarmType, status}] for each asked type (comma-separated)
            Map<String, String> form = CameraRoutes.form(body);
            if (!cameras.containsKey(form.get("macId")) || form.get("alarmTypes") == null) {
                return inner(1, "no such device");
            }
            JSONArray data = new JSONArray();
            for (String type : form.get("alarmTypes").split(",")) {
                data.add(new JSONObject(true).fluentPut("alarmType", type).fluentPut("status", push(form.get("macId"), type)));
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", data);
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/alarmClock/setPushAlarmSwitch")) {
            Map<String, String> form = CameraRoutes.form(body);
            if (!cameras.containsKey(form.get("macId")) || form.get("alarmType") == null || form.get("status") == null) {
                return inner(1, "no such device");
            }
            setPush(form.get("macId"), form.get("alarmType"), Integer.parseInt(form.get("status")));
            return inner(0, "success");
        }
        if ("POST".equals(method) && (path.equals("/alarm/alarms/getPushInterval") || path.equals("/alarm/alarms/setPushInterval"))) {
            // the camera's (devSn) shortest time between two pushes, in seconds
            Map<String, String> form = CameraRoutes.form(body);
            Camera camera = cameras.get(form.get("devSn"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            if (path.endsWith("setPushInterval")) {
                camera.pushInterval = Integer.parseInt(form.get("interval"));
                return inner(0, "success");
            }
            JSONObject answer = inner(0, "success");
            answer.put("data", new JSONObject(true).fluentPut("interval", camera.pushInterval));
            return answer;
        }
        if ("GET".equals(method) && path.equals("/alarm/alarms/getAlarmConfig")) {
            Camera camera = cameras.get(query.get("mac_id"));
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            JSONObject config = camera.alarmConfigs.get(query.get("alarm_type"));
            if (config != null) {
                answer.put(query.get("alarm_type"), config);
            }
            return answer;
        }
        if ("POST".equals(method) && path.equals("/alarm/alarms/setAlarmConfig")) {
            // {type: the settings changed}, merged into what the camera keeps
            Camera camera = cameras.get(query.get("mac_id"));
            JSONObject request = JSON.parseObject(body);
            if (camera == null || request == null) {
                return inner(1, "no such device");
            }
            for (String type : request.keySet()) {
                camera.alarmConfigs.computeIfAbsent(type, k -> new JSONObject(true)).putAll(request.getJSONObject(type));
            }
            return inner(0, "success");
        }
        if ("POST".equals(method) && path.equals("/camera/share/device/users")) {
            JSONObject request = JSON.parseObject(body);
            Camera camera = ownCamera(request);
            if (camera == null) {
                return inner(1, "no such device");
            }
            JSONObject answer = inner(0, "success");
            answer.put("users", new JSONArray(new ArrayList<Object>(camera.shares)));
            return answer;
        }
        if ("POST".equals(method) && path.equals("/camera/share/device/inviteUser")) {
            return invite(JSON.parseObject(body));
        }
        if ("POST".equals(method) && path.equals("/camera/share/device/unbind")) {
            // the owner ends the share of one member (by the member's phone)
            JSONObject request = JSON.parseObject(body);
            Camera camera = ownCamera(request);
            if (camera == null) {
                return inner(3202, "device unbound");
            }
            String phone = request.getString("shared_user_id");
            return camera.shares.removeIf(share -> share.getString("phone").equals(phone))
                    ? inner(0, "success") : inner(3203, "not shared with this user");
        }
        return null;
    }

    private static final Pattern RECORDED_SECONDS = Pattern.compile("name=\"file\"; filename=\"[^\"]*_(\\d+)\\.amr\"");

    /**
     * The reminders the app makes (param: sn, sourceType text/voice/leaveMessage, text, remindTime
     * ms, repeat 1/0; a form field, or a multipart part beside the recorded "file"): create,
     * createText, edit and editWithFile (by remindId) keep them on the camera; a time already past
     * answers 3000, one the camera has already 3002; a voice's length is the seconds its file's name ends in
     * (VoiceRecorder names a recording ..._{seconds}.amr). trial and trialWithFile give the voice the
     * camera would play (mp3) and a copy for the phone (amr).
     */
    private JSONObject remind(String action, String body) {
        boolean multipart = action.equals("create") || action.endsWith("WithFile");
        JSONObject param = JSON.parseObject(multipart ? multipartField(body, "param") : CameraRoutes.form(body).get("param"));
        if (param == null) {
            return inner(1, "bad parameters");
        }
        if (action.startsWith("trial")) {
            String id = String.valueOf(nextId++);
            JSONObject voice = new JSONObject(true);
            voice.put("mp3", "/camera/remind/voice/" + id + ".mp3");
            voice.put("amr", "/camera/remind/voice/" + id + ".amr");
            JSONObject trial = new JSONObject(true);
            trial.put("type", param.getString("sourceType"));
            trial.put("text", param.getString("text"));
            trial.put("voice", voice);
            JSONObject answer = inner(0, "success");
            answer.put("remind", trial);
            return answer;
        }
        Camera camera = cameras.get(param.getString("sn"));
        if (camera == null) {
            return inner(1, "no such device");
        }
        long time = param.getLongValue("remindTime");
        JSONObject remind = null;
        for (JSONObject r : camera.reminders) {
            if (r.getString("remindId").equals(param.getString("remindId"))) {
                remind = r;
            }
            if (r.getLongValue("remindTime") == time && !r.getString("remindId").equals(param.getString("remindId"))) {
                return inner(3002, "a reminder at this time exists");
            }
        }
        if (time < System.currentTimeMillis()) {
            return inner(3000, "remind time too early");
        }
        if (action.startsWith("create")) {
            remind = addReminder(camera.macId, param.getString("sourceType"), param.getString("text"), time);
        } else if (remind == null) {
            return inner(2, "no such reminder");
        }
        remind.put("text", param.getString("text"));
        remind.put("remindTime", time);
        remind.put("repeat", param.getIntValue("repeat") == 1);
        if (multipart) {
            JSONObject voice = new JSONObject(true);
            voice.put("mp3", "/camera/remind/voice/" + remind.getString("remindId") + ".mp3");
            voice.put("amr", "/camera/remind/voice/" + remind.getString("remindId") + ".amr");
            remind.put("voice", voice);
            Matcher seconds = RECORDED_SECONDS.matcher(body);
            if (seconds.find()) {
                remind.put("duration", Long.parseLong(seconds.group(1)));
            }
        }
        return inner(0, "success");
    }

    /** The text of one part (by its name) of a multipart/form-data body. */
    static String multipartField(String body, String name) {
        int at = body == null ? -1 : body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }

    /**
     * The code a camera in pairing state reads from the phone's screen (form content: the app's
     * AesCrypto encryption, AES/CBC with its key and a zero IV, of the JSON ssid, pwd, uid, typeid):
     * the network, its password and the user id (uid, the user's galsania id) the camera comes on
     * line for, one a line after "ZY" (SoundWaveCamera.sees reads it); code 1 for content it cannot read.
     */
    private JSONObject qrCode(String content) {
        JSONObject request;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY0000".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            request = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return inner(1, "content unreadable");
        }
        JSONObject data = new JSONObject(true);
        data.put("qrcode", new JSONArray(new ArrayList<Object>(java.util.Collections.singletonList(
                "ZY\n" + request.getString("ssid") + "\n" + request.getString("pwd") + "\n" + request.getString("uid")))));
        JSONObject answer = inner(0, "success");
        answer.put("data", data);
        return answer;
    }

    /**
     * The camera that came on line for the user: status "1" while it waits to be bound, "2" when it is
     * bound already (bound_myself 1 to this user, else 0 with who holds it in desc); "0" for none.
     */
    private JSONObject toBeBound(String phone) {
        JSONObject device = new JSONObject(true);
        device.put("status", "0");
        for (Map.Entry<String, NewCamera> e : newCameras.entrySet()) {
            if (e.getValue().phone.equals(phone)) {
                Camera bound = cameras.get(e.getKey());
                device.put("mac_id", e.getKey());
                device.put("mac_name", bound == null ? "" : bound.name);
                device.put("status", bound == null ? "1" : "2");
                if (bound != null) {
                    device.put("bound_myself", bound.owner.equals(phone) ? 1 : 0);
                    device.put("desc", "该设备已被" + bound.owner.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "绑定");
                }
            }
        }
        JSONObject answer = yooCam("0", "success");
        answer.put("deviceModel", device);
        return answer;
    }

    /**
     * Binds a camera that waits for the user (form mac_id, user_id: a platform token or the phone,
     * mac_name) to the user's account, which then lists it; "1" when no such camera waits for the user.
     */
    private JSONObject bind(Map<String, String> form) {
        String macId = form.get("mac_id");
        NewCamera waiting = newCameras.get(macId);
        String phone = phoneOf(form.get("user_id"));
        if (waiting == null || !waiting.phone.equals(phone) || cameras.containsKey(macId)) {
            return yooCam("1", "no camera waits to be bound by this user");
        }
        Camera camera = addCamera(phone, macId, form.get("mac_name"));
        accountDevices.add(phone, macId, camera.name, waiting.deviceTypeId);
        return yooCam("0", "success");
    }

    /** The camera of the request's device_id when the request's user_id is its owner's platform token. */
    private Camera ownCamera(JSONObject request) {
        Camera camera = request == null ? null : cameras.get(request.getString("device_id"));
        if (camera == null || !camera.owner.equals(tokens.get(String.valueOf(request.getString("user_id"))))) {
            return null;
        }
        return camera;
    }

    /**
     * Shares the camera with the phones (shared_phone, with shared_username, comma-separated in the
     * same order): 3209 when one is the owner's own phone, 3201 when it is shared with one already.
     */
    private JSONObject invite(JSONObject request) {
        Camera camera = ownCamera(request);
        if (camera == null) {
            return inner(3202, "device unbound");
        }
        String[] phones = request.getString("shared_phone").split(",");
        String[] names = request.getString("shared_username").split(",", -1);
        for (String phone : phones) {
            if (camera.owner.equals(phone)) {
                return inner(3209, "cannot share to yourself");
            }
            for (JSONObject share : camera.shares) {
                if (share.getString("phone").equals(phone)) {
                    return inner(3201, "already shared");
                }
            }
        }
        for (int i = 0; i < phones.length; i++) {
            JSONObject share = new JSONObject(true);
            share.put("phone", phones[i]);
            share.put("nickname", i < names.length ? names[i] : "");
            share.put("visit_times", 0);
            share.put("last_visit", 0);
            camera.shares.add(share);
        }
        return inner(0, "success");
    }

    /** The phone of a user id: a platform token, or the phone of a signed-in account itself (null for neither). */
    private String phoneOf(String userId) {
        return tokens.containsKey(String.valueOf(userId)) ? tokens.get(userId) : tokens.containsValue(userId) ? userId : null;
    }

    /** A platform token the camera service's third-party login issued to the account of this phone. */
    synchronized void accept(String token, String phone) {
        tokens.put(token, phone);
    }

    private JSONObject cameraList(String phone) {
        JSONArray list = new JSONArray();
        for (Camera camera : cameras.values()) {
            if (!camera.owner.equals(phone)) {
                continue;
            }
            JSONObject device = new JSONObject(true);
            device.put("mac_id", camera.macId);
            device.put("mac_name", camera.name);
            device.put("mac_type", camera.model);
            device.put("mac_status", camera.status);
            device.put("macClass", 1);
            device.put("cloud_status", Integer.parseInt(camera.cloudStatus));
            device.put("share_uid", "0");
            device.put("ptz_support", camera.functions.contains("1"));
            device.put("functionConfig", functionConfig(camera.functions));
            if (camera.ownService) {
                device.put("baseUrl", address.get());
                device.put("jwtoken", camera.jwtoken);
            }
            list.add(device);
        }
        for (Lock lock : locks.values()) {
            if (!lock.owner.equals(phone)) {
                continue;
            }
            JSONObject device = new JSONObject(true);
            device.put("mac_id", lock.macId);
            device.put("mac_name", lock.name);
            device.put("mac_type", "I9 Max");
            device.put("mac_status", "1");
            device.put("macClass", lock.macClass);
            device.put("share_uid", "0");
            device.put("functionConfig", functionConfig(lock.functions));
            list.add(device);
        }
        JSONObject answer = yooCam("0", "success");
        answer.put("totalCount", list.size());
        answer.put("data", list);
        return answer;
    }

    /**
     * The lock's opens between start_time and end_time (seconds), newest first, a page (from 1) of
     * number of them, each as {data: {unlock_type, unlock_time "yyyy-MM-dd HH:mm:ss", user_number}}.
     */
    private static JSONArray openRecords(Lock lock, Map<String, String> query) {
        long start = Long.parseLong(query.get("start_time"));
        long end = Long.parseLong(query.get("end_time"));
        List<JSONObject> opens = new ArrayList<>();
        for (JSONObject record : lock.openRecords) {
            long at = record.getLongValue("time");
            if (at >= start && at <= end) {
                opens.add(0, record);
            }
        }
        int number = Integer.parseInt(query.get("number"));
        int from = Math.min(opens.size(), (Integer.parseInt(query.get("page")) - 1) * number);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        JSONArray page = new JSONArray();
        for (JSONObject record : opens.subList(from, Math.min(opens.size(), from + number))) {
            JSONObject data = new JSONObject(true);
            data.put("unlock_type", record.getIntValue("unlock_type"));
            data.put("unlock_time", format.format(new java.util.Date(record.getLongValue("time") * 1000)));
            data.put("user_number", record.getIntValue("user_number"));
            JSONObject entry = new JSONObject(true);
            entry.put("data", data);
            page.add(entry);
        }
        return page;
    }

    /** The switched-on functions as the list gives them (functionId, switchKey "on"). */
    private static JSONArray functionConfig(List<String> ids) {
        JSONArray functions = new JSONArray();
        for (String id : ids) {
            JSONObject f = new JSONObject(true);
            f.put("functionId", id);
            f.put("switchKey", "on");
            functions.add(f);
        }
        return functions;
    }

    /** The camera's full information (the camera cloud's code "0" text). */
    private JSONObject cameraInfo(Camera camera) {
        if (camera == null) {
            return yooCam("3006", "unknown camera");
        }
        JSONObject data = new JSONObject(true);
        data.put("mac_id", camera.macId);
        data.put("mac_name", camera.name);
        data.put("mac_model", camera.model);
        data.put("wifi_name", camera.wifiName);
        data.put("flip_status", "0");
        JSONObject answer = yooCam("0", "success");
        answer.put("data", data);
        return answer;
    }

    /** Renames the camera (form mac_id, mac_name; an empty name keeps the old one). */
    private JSONObject rename(Map<String, String> form) {
        Camera camera = cameras.get(form.get("mac_id"));
        if (camera == null) {
            return yooCam("1", "no such device");
        }
        String name = form.get("mac_name");
        if (name != null && !name.isEmpty()) {
            camera.name = name;
        }
        return yooCam("0", "success");
    }

    /** The camera's alarms between startTime and endTime, newest first, after lastId when one is given, at most number of them. */
    private JSONObject alarms(JSONObject request) {
        Camera camera = request == null ? null : cameras.get(request.getString("devSn"));
        if (camera == null) {
            return inner(1, "no such device");
        }
        String lastId = request.getString("lastId");
        int number = request.getIntValue("number") > 0 ? request.getIntValue("number") : 20;
        JSONArray page = new JSONArray();
        boolean after = lastId == null || lastId.isEmpty();
        long start = request.getLongValue("startTime");
        long end = request.get("endTime") == null ? Long.MAX_VALUE : request.getLongValue("endTime");
        for (JSONObject alarm : camera.alarms) {
            if (alarm.getLongValue("alarmTime") < start || alarm.getLongValue("alarmTime") > end) {
                continue;
            }
            if (after && page.size() < number) {
                page.add(alarm);
            }
            if (!after && alarm.getString("alarmId").equals(lastId)) {
                after = true;
            }
        }
        JSONObject answer = inner(0, "success");
        answer.put("alarms", page);
        return answer;
    }

    /** The camera's reminders of the type (all without one), split into the due and the past ones. */
    private JSONObject reminders(String macId, String type) {
        Camera camera = macId == null ? null : cameras.get(macId);
        if (camera == null) {
            return inner(1, "no such device");
        }
        JSONArray all = new JSONArray();
        JSONArray onGoing = new JSONArray();
        JSONArray overDue = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject remind : camera.reminders) {
            if (type != null && !type.equals(remind.getString("type"))) {
                continue;
            }
            all.add(remind);
            (remind.getLongValue("remindTime") >= now ? onGoing : overDue).add(remind);
        }
        JSONObject answer = inner(0, "success");
        answer.put("total", all.size());
        answer.put("remindList", all);
        answer.put("onGoingRemindList", onGoing);
        answer.put("overDueRemindList", overDue);
        return answer;
    }

    /** The camera's cloud records of the type that overlap start..end (seconds), cut to it, oldest first. */
    private static JSONArray cloudRecords(Camera camera, String type, long start, long end) {
        JSONArray records = new JSONArray();
        for (JSONObject record : camera.cloudRecords) {
            long from = Math.max(start, record.getLongValue("start_time"));
            long to = Math.min(end, record.getLongValue("end_time"));
            if (record.getString("type").equals(type) && from <= to) {
                JSONObject cut = new JSONObject(true);
                cut.put("start_time", from);
                cut.put("end_time", to);
                records.add(cut);
            }
        }
        records.sort(java.util.Comparator.comparingLong(r -> ((JSONObject) r).getLongValue("start_time")));
        return records;
    }

    /** The start (ms) of the day of the time (ms). */
    private static long dayStart(long ms) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(ms);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The starts (seconds) of the days between start and end (seconds) on which the camera has recordings. */
    private static JSONArray recordingDays(Camera camera, long start, long end) {
        java.util.TreeSet<Long> days = new java.util.TreeSet<>();
        for (JSONObject record : camera.cloudRecords) {
            long at = record.getLongValue("start_time");
            if ("VIDEO".equals(record.getString("type")) && at >= start && at <= end) {
                days.add(dayStart(at * 1000) / 1000);
            }
        }
        return new JSONArray(new ArrayList<Object>(days));
    }

    static JSONObject inner(int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }

    static JSONObject yooCam(String code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        return json;
    }
}
