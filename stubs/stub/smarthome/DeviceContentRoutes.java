// Stand-in for the smart-home platform's device content service (/base/deviceidx/...): what its operators recommend with a kind of device (voice assistant, mall package, banners), shown once such a device is added.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /base/deviceidx/getDeviceContentList/{passId} with {mainCategoryId, subCategoryId, deviceTypeId}: the
 * content published for the device type, else for its sub-category, else for its main category, as
 * {supportVoice, voiceAssistant, mallPackage, bannerList}, for a user of the platform. The operators publish it
 * in the platform's console: here a test's own calls {@link #addBanner} and {@link #setMallPackage}. Answers
 * are {code, message, data}; "1000000" is success.
 */
public final class DeviceContentRoutes {
    private static final String CONTENT = "/base/deviceidx/getDeviceContentList/";

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Map<String, List<JSONObject>> banners = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> mallPackages = new ConcurrentHashMap<>();

    DeviceContentRoutes(Map<String, SmartHomeCloud.Account> accountsByPhone) {
        this.accountsByPhone = accountsByPhone;
    }

    void reset() {
        banners.clear();
        mallPackages.clear();
    }

    /** Publishes a banner for a device type or category (by its id): its name, picture and the page it opens. */
    public JSONObject addBanner(String id, String bannerName, String backgroundUrl, String actionUrl) {
        List<JSONObject> list = banners.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
        JSONObject banner = new JSONObject(true);
        banner.put("bannerId", 2000L + list.size());
        banner.put("bannerName", bannerName);
        banner.put("backgroundUrl", backgroundUrl);
        banner.put("actionUrl", actionUrl);
        list.add(banner);
        return banner;
    }

    /** Publishes the mall package offered with a device type or category: its title, the link of its "more", and its items (names). */
    public void setMallPackage(String id, String title, String moreUrl, String... items) {
        JSONArray list = new JSONArray();
        for (String item : items) {
            list.add(new JSONObject(true).fluentPut("contentTitle", item).fluentPut("extrInfo", "{}"));
        }
        JSONObject pack = new JSONObject(true);
        pack.put("title", new JSONObject(true).fluentPut("titleLeftTitle", title).fluentPut("titleRightTitle", "更多").fluentPut("titleRightActionUrl", moreUrl));
        pack.put("modelListData", list);
        mallPackages.put(id, pack);
    }

    Object route(String method, String path, String body) {
        if (!"POST".equals(method) || !path.startsWith(CONTENT)) {
            return null;
        }
        String passId = path.substring(CONTENT.length());
        boolean known = false;
        for (SmartHomeCloud.Account a : accountsByPhone.values()) {
            known |= a.passId.equals(passId);
        }
        if (!known) {
            return answer(SmartHomeCloud.NO_USER, "no such user", null);
        }
        JSONObject request = JSON.parseObject(body);
        JSONObject content = new JSONObject(true);
        content.put("supportVoice", false);
        content.put("bannerList", new JSONArray());
        for (String key : new String[]{"deviceTypeId", "subCategoryId", "mainCategoryId"}) {
            String id = request == null ? null : request.getString(key);
            if (id != null && (banners.containsKey(id) || mallPackages.containsKey(id))) {
                content.put("mallPackage", mallPackages.get(id));
                content.put("bannerList", new JSONArray(new ArrayList<>(banners.getOrDefault(id, new ArrayList<>()))));
                break;
            }
        }
        return answer(SmartHomeCloud.OK, "success", content);
    }

    private static JSONObject answer(String code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }
}
