// Stand-in for the smart-home platform's home content service (/base/idx/...): the banners its operators publish in each slot of the app's pages.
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
 * GET /base/idx/getBannerContentList/{passId}?tabId=: the banners published in the slot tabId (the device
 * home's "GDL001", the daily banner "WZ052", ...), highest sortNum first, for a user of the platform. The
 * operators publish them in the platform's console: here a test's own call {@link #addBanner}. POST
 * /base/idx/getPlaceList/{passId} with {placeIdList}: each listed slot that holds banners, as a place with its content
 * (the security service's province slot "FC7C389" tells the camera settings where it is sold). Answers are
 * {code, message, data}; "1000000" is success.
 */
public final class HomeContentRoutes {
    private static final String BANNERS = "/base/idx/getBannerContentList/";
    private static final String PLACES = "/base/idx/getPlaceList/";

    private final Map<String, SmartHomeCloud.Account> accountsByPhone;
    private final Map<String, List<JSONObject>> banners = new ConcurrentHashMap<>();

    HomeContentRoutes(Map<String, SmartHomeCloud.Account> accountsByPhone) {
        this.accountsByPhone = accountsByPhone;
    }

    void reset() {
        banners.clear();
    }

    /** Publishes a banner in the slot tabId: its picture and the page it opens. Returns it, for its other fields. */
    public JSONObject addBanner(String tabId, String title, String imgUrl, String actionUrl) {
        List<JSONObject> slot = banners.computeIfAbsent(tabId, t -> new CopyOnWriteArrayList<>());
        JSONObject banner = new JSONObject(true);
        banner.put("bannerId", 1000L + slot.size());
        banner.put("title", title);
        banner.put("imgUrl", imgUrl);
        banner.put("actionUrl", actionUrl);
        banner.put("placeId", tabId);
        banner.put("sortNum", 0);
        banner.put("createdTime", System.currentTimeMillis());
        slot.add(banner);
        return banner;
    }

    Object route(String method, String path, Map<String, String> query, String body) {
        boolean places = "POST".equals(method) && path.startsWith(PLACES);
        if (!places && (!"GET".equals(method) || !path.startsWith(BANNERS))) {
            return null;
        }
        String passId = path.substring(path.lastIndexOf('/') + 1);
        boolean known = false;
        for (SmartHomeCloud.Account a : accountsByPhone.values()) {
            known |= a.passId.equals(passId);
        }
        if (!known) {
            return answer(SmartHomeCloud.NO_USER, "no such user", null);
        }
        if (places) {
            return answer(SmartHomeCloud.OK, "success", places(JSON.parseObject(body).getJSONArray("placeIdList")));
        }
        List<JSONObject> slot = new ArrayList<>(banners.getOrDefault(String.valueOf(query.get("tabId")), new ArrayList<>()));
        slot.sort((a, b) -> b.getIntValue("sortNum") - a.getIntValue("sortNum"));
        return answer(SmartHomeCloud.OK, "success", new JSONArray(new ArrayList<>(slot)));
    }

    /** The listed slots that hold banners, each with its banners as content items. */
    private JSONArray places(JSONArray placeIds) {
        JSONArray data = new JSONArray();
        for (int i = 0; placeIds != null && i < placeIds.size(); i++) {
            List<JSONObject> slot = banners.get(placeIds.getString(i));
            if (slot == null || slot.isEmpty()) {
                continue;
            }
            JSONArray content = new JSONArray();
            for (JSONObject banner : slot) {
                JSONObject item = new JSONObject(true);
                item.put("title", banner.getString("title"));
                item.put("imgUrl", banner.getString("imgUrl"));
                item.put("actionUrl", banner.getString("actionUrl"));
                item.put("contentTitle", banner.getString("title"));
                item.put("contentSubtitle", "");
                item.put("extrInfo", "");
                item.put("backgroundUrl", "");
                content.add(item);
            }
            JSONObject place = new JSONObject(true);
            place.put("placeId", placeIds.getString(i));
            place.put("patternName", "banner");
            place.put("content", content);
            data.add(place);
        }
        return data;
    }

    private static JSONObject answer(String code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }
}
