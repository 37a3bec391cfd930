// Stand-in for the smart-home cloud's security (AnFang) service catalogue, the services each device offers, the account's routers, and the insurance sold for devices.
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
 * POST /base/device/queryServiceList/{passId}: the security services the platform offers (banners with a
 * title and the H5 page they open). POST /base/device/batchQueryDeviceBiz/{passId} with
 * {"deviceInfo":"[{deviceId,deviceType}]"}: for each listed device of the passId's account that has
 * services, how many of them the user has opened and not opened, and the services. POST
 * /base/device/queryDeviceBizByCode/{passId} with {deviceInfo, deviceBizType}: per listed device, its service of that
 * business (a service added with its bizType), status 1 opened, 0 not opened, -1 none. GET
 * /espapi/cloud/json/ap/devices with the API_KEY header: the account's routers (device types 21602 and
 * 21603). GET and PUT /espapi/cmcc/json/province/settings/alarmSwitch with the API_KEY header: the alarm
 * notices the account's province offers (SMS, voice call; a test's own call {@link #offerAlarmNotices}) and
 * which of them the user takes. POST /hjqapi/boss-platform/sensor/getUserSenor/{passId} with {deviceType, deviceId,
 * province}: the insurance sold for one of the account's devices (its page, and the period the user bought; a
 * test's own call {@link #addInsurance}), with insuranceStatus 1 (not bought), 2 (in force) or 3 (run out). POST
 * /open/app/getInsuranceInfo (form macId, phone; the camera platform's host): the same insurance of the phone's
 * camera as the camera pages read it: hasInsuranceOrder 1 when one is sold for it, isFinished 1 once bought (with its
 * period), else the page to get it. Answers of /base/ and /hjqapi/ are {code, message, data}; "1000000" is success;
 * those of /open/app/ are {code, msg, data}, 0 success.
 */
public final class AnFangRoutes {
    private static final String SERVICES = "/base/device/queryServiceList/";
    private static final String DEVICE_SERVICES = "/base/device/batchQueryDeviceBiz/";
    private static final String DEVICE_BIZ = "/base/device/queryDeviceBizByCode/";
    private static final String USER_SENSOR = "/hjqapi/boss-platform/sensor/getUserSenor/";
    private static final String ALARM_SWITCH = "/espapi/cmcc/json/province/settings/alarmSwitch";
    private static final String CAMERA_INSURANCE = "/open/app/getInsuranceInfo";

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final List<JSONObject> services = new CopyOnWriteArrayList<>();
    /** Per device id: the services it offers, each with "opened" telling whether the user opened it. */
    private final Map<String, List<JSONObject>> deviceServices = new ConcurrentHashMap<>();
    /** Per phone: the alarm notices offered (smsEnabled, voiceEnabled) and taken (sms, voice). */
    private final Map<String, JSONObject> alarmSwitches = new ConcurrentHashMap<>();
    /** Per device id: the insurance sold for it (insuranceUrl) and the period bought (startTime, endTime; 0 when not bought). */
    private final Map<String, JSONObject> insurances = new ConcurrentHashMap<>();

    AnFangRoutes(Map<String, SmartHomeCloud.Account> accountsByPhone, Function<String, SmartHomeCloud.Account> accountOfKey) {
        this.accountsByPhone = accountsByPhone;
        this.accountOfKey = accountOfKey;
    }

    void reset() {
        services.clear();
        deviceServices.clear();
        alarmSwitches.clear();
        insurances.clear();
    }

    /** The platform sells an insurance for the device at this page; the user bought it from startTime to endTime (ms), or not yet when endTime is 0. */
    public void addInsurance(String deviceId, String insuranceUrl, long startTime, long endTime) {
        JSONObject insurance = new JSONObject(true);
        insurance.put("insuranceUrl", insuranceUrl);
        insurance.put("startTime", startTime);
        insurance.put("endTime", endTime);
        insurances.put(deviceId, insurance);
    }

    /** The account's province offers alarm notices by SMS and/or by voice call (none taken yet). */
    public void offerAlarmNotices(String phone, boolean sms, boolean voice) {
        JSONObject alarm = alarmSwitch(phone);
        alarm.put("smsEnabled", sms);
        alarm.put("voiceEnabled", voice);
    }

    /** The account's alarm notices: offered (smsEnabled, voiceEnabled) and taken (sms, voice). */
    public JSONObject alarmSwitch(String phone) {
        return alarmSwitches.computeIfAbsent(phone, p -> {
            JSONObject alarm = new JSONObject(true);
            alarm.put("sms", false);
            alarm.put("smsEnabled", false);
            alarm.put("voice", false);
            alarm.put("voiceEnabled", false);
            return alarm;
        });
    }

    /** Adds a security service that the platform offers to every user. */
    public void addService(String title, String jumpUrl) {
        services.add(banner(title, jumpUrl));
    }

    /** Adds a service that the device offers; opened tells whether its user has opened it. */
    public void addDeviceService(String deviceId, String title, String jumpUrl, boolean opened) {
        addDeviceService(deviceId, "", title, jumpUrl, opened);
    }

    /** Adds a service of the business bizType ("aft": real-time alarms by phone and SMS) that the device offers. */
    public void addDeviceService(String deviceId, String bizType, String title, String jumpUrl, boolean opened) {
        JSONObject service = banner(title, jumpUrl);
        service.put("status", opened ? 1 : 0);
        service.put("bizType", bizType);
        deviceServices.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>()).add(service);
    }

    private static JSONObject banner(String title, String jumpUrl) {
        JSONObject banner = new JSONObject(true);
        banner.put("title", title);
        banner.put("jumpUrl", jumpUrl);
        banner.put("banner", "");
        banner.put("logo", "");
        banner.put("status", 0);
        return banner;
    }

    Object route(HttpExchange ex, String method, String path, String body) {
        if ("GET".equals(method) && path.equals("/espapi/cloud/json/ap/devices")) {
            return routers(accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY")));
        }
        if ("POST".equals(method) && path.equals(CAMERA_INSURANCE)) {
            Map<String, String> form = CameraRoutes.form(body);
            return cameraInsurance(accountsByPhone.get(form.get("phone")), form.get("macId"));
        }
        if (path.equals(ALARM_SWITCH)) {
            return alarmNotices(accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY")), method, body);
        }
        if (!"POST".equals(method) || !(path.startsWith(SERVICES) || path.startsWith(DEVICE_SERVICES) || path.startsWith(USER_SENSOR)
                || path.startsWith(DEVICE_BIZ))) {
            return null;
        }
        String passId = path.substring(path.lastIndexOf('/') + 1);
        SmartHomeCloud.Account account = null;
        for (SmartHomeCloud.Account a : accountsByPhone.values()) {
            if (a.passId.equals(passId)) {
                account = a;
            }
        }
        if (account == null) {
            return answer(SmartHomeCloud.NO_USER, "no such user", null);
        }
        if (path.startsWith(SERVICES)) {
            return answer(SmartHomeCloud.OK, "success", new JSONArray(new ArrayList<>(services)));
        }
        JSONObject request = JSON.parseObject(body);
        if (path.startsWith(USER_SENSOR)) {
            String deviceId = request == null ? null : request.getString("deviceId");
            if (deviceId == null || !owns(account, deviceId)) {
                return answer("5000000", "no such device", null);
            }
            return answer(SmartHomeCloud.OK, "success", userSensor(deviceId));
        }
        JSONArray asked = request == null || request.getString("deviceInfo") == null ? null
                : JSON.parseArray(request.getString("deviceInfo"));
        if (asked == null) {
            return answer("5000000", "deviceInfo missing", null);
        }
        if (path.startsWith(DEVICE_BIZ)) {
            return answer(SmartHomeCloud.OK, "success", deviceBiz(account, asked, request.getString("deviceBizType")));
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            String deviceId = asked.getJSONObject(i).getString("deviceId");
            List<JSONObject> offered = deviceServices.get(deviceId);
            if (offered == null || !owns(account, deviceId)) {
                continue;
            }
            int opened = 0;
            for (JSONObject service : offered) {
                opened += service.getIntValue("status");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("deviceId", deviceId);
            entry.put("deviceType", asked.getJSONObject(i).getString("deviceType"));
            entry.put("openCount", opened);
            entry.put("notOpenCount", offered.size() - opened);
            entry.put("serviceInfo", new JSONArray(new ArrayList<>(offered)));
            data.add(entry);
        }
        return answer(SmartHomeCloud.OK, "success", data);
    }

    /** Per device asked: its service of the business bizType, status 1 opened, 0 not opened, -1 none offered. */
    private JSONArray deviceBiz(SmartHomeCloud.Account account, JSONArray asked, String bizType) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            String deviceId = asked.getJSONObject(i).getString("deviceId");
            int status = -1;
            if (owns(account, deviceId)) {
                for (JSONObject service : deviceServices.getOrDefault(deviceId, new ArrayList<>())) {
                    if (service.getString("bizType").equals(bizType)) {
                        status = service.getIntValue("status");
                    }
                }
            }
            JSONObject entry = new JSONObject(true);
            entry.put("deviceId", deviceId);
            entry.put("deviceType", asked.getJSONObject(i).getString("deviceType"));
            entry.put("status", status);
            data.add(entry);
        }
        return data;
    }

    /** The device's insurance as the sensor page reads it: its page, the period bought and its state then. */
    private JSONObject userSensor(String deviceId) {
        JSONObject insurance = insurances.get(deviceId);
        long start = insurance == null ? 0 : insurance.getLongValue("startTime");
        long end = insurance == null ? 0 : insurance.getLongValue("endTime");
        JSONObject data = new JSONObject(true);
        data.put("nbCard", "");
        data.put("nbCardUrl", "");
        data.put("insuranceStatus", end == 0 ? 1 : System.currentTimeMillis() < end ? 2 : 3);
        data.put("insuranceUrl", insurance == null ? "" : insurance.getString("insuranceUrl"));
        data.put("startTime", start);
        data.put("endTime", end);
        return data;
    }

    /** The camera's insurance as the camera pages read it: ordered, bought (with its period) or still to get at its page. */
    private JSONObject cameraInsurance(SmartHomeCloud.Account account, String macId) {
        JSONObject json = new JSONObject(true);
        if (account == null || macId == null || !owns(account, macId)) {
            json.put("code", 1);
            json.put("msg", "no such device");
            json.put("data", null);
            return json;
        }
        JSONObject insurance = insurances.get(macId);
        long end = insurance == null ? 0 : insurance.getLongValue("endTime");
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject data = new JSONObject(true);
        data.put("hasInsuranceOrder", insurance == null ? 0 : 1);
        data.put("isFinished", end == 0 ? 0 : 1);
        data.put("url", insurance == null ? "" : insurance.getString("insuranceUrl"));
        data.put("startTime", end == 0 ? "" : format.format(new java.util.Date(insurance.getLongValue("startTime"))));
        data.put("endTime", end == 0 ? "" : format.format(new java.util.Date(end)));
        json.put("code", 0);
        json.put("msg", "success");
        json.put("data", data);
        return json;
    }

    private static boolean owns(SmartHomeCloud.Account account, String deviceId) {
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.id.equals(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /** GET: the account's alarm notices; PUT {"alarmSwitch":{sms, voice}}: the ones the user takes, of those offered. */
    private JSONObject alarmNotices(SmartHomeCloud.Account account, String method, String body) {
        JSONObject json = new JSONObject(true);
        if (account == null) {
            json.put("resultCode", SmartHomeCloud.WRONG_API_KEY);
            json.put("resultCodeMessage", "wrong apikey");
            return json;
        }
        JSONObject alarm = alarmSwitch(account.phone);
        if ("PUT".equals(method)) {
            JSONObject asked = JSON.parseObject(body).getJSONObject("alarmSwitch");
            if ((asked.getBooleanValue("sms") && !alarm.getBooleanValue("smsEnabled"))
                    || (asked.getBooleanValue("voice") && !alarm.getBooleanValue("voiceEnabled"))) {
                json.put("resultCode", 1);
                json.put("resultCodeMessage", "notice not offered in this province");
                return json;
            }
            alarm.put("sms", asked.getBooleanValue("sms"));
            alarm.put("voice", asked.getBooleanValue("voice"));
        }
        json.put("resultCode", 0);
        json.put("resultCodeMessage", "success");
        if ("GET".equals(method)) {
            json.put("alarmSwitch", alarm);
        }
        return json;
    }

    private static JSONObject routers(SmartHomeCloud.Account account) {
        JSONObject json = new JSONObject(true);
        if (account == null) {
            json.put("resultCode", SmartHomeCloud.WRONG_API_KEY);
            json.put("resultCodeMessage", "wrong apikey");
            return json;
        }
        JSONArray routers = new JSONArray();
        for (SmartHomeCloud.Device d : account.devices) {
            if (d.deviceTypeId == 21602 || d.deviceTypeId == 21603) {
                JSONObject router = new JSONObject(true);
                router.put("id", d.id);
                router.put("desc", d.desc);
                router.put("apDeviceType", d.deviceTypeId);
                router.put("connected", d.connected);
                router.put("extended", d.proxyId != null);
                routers.add(router);
            }
        }
        json.put("resultCode", 0);
        json.put("resultCodeMessage", "success");
        json.put("devices", routers);
        return json;
    }

    private static JSONObject answer(String code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }
}
