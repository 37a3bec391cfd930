// Stand-in for the smart-home cloud's device-type catalogue as the add-device home reads it (brands, categories, device types, router types).
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue the add-device home shows: GET static/appconfig/categories.json (brands),
 * /espapi/cmcc/json/app/categories (categories with their sub-categories),
 * espapi/cloud/json/deviceTypes/sdk and espapi/cloud/json/deviceTypes?deviceType= (device types with
 * their attributes), espapi/cloud/json/ap/deviceTypes (router types, none here). The espapi ones want
 * the API_KEY header of a live key. Every device type is offered to this platform's partner (the
 * attribute GDHjqSDK).
 */
public final class AddDeviceCatalogueRoutes {

    /** The attribute that offers a device type to the app's partner. */
    public static final String PARTNER = "GDHjqSDK";

    private final Map<String, SmartHomeCloud.Account> apiKeys;
    private final Map<String, JSONObject> brands = new LinkedHashMap<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> deviceTypes = new LinkedHashMap<>();
    private long lastUpdateTime = 1700000000000L;

    AddDeviceCatalogueRoutes(Map<String, SmartHomeCloud.Account> apiKeys) {
        this.apiKeys = apiKeys;
    }

    public synchronized void addBrand(String brandId, String brandName) {
        JSONObject brand = new JSONObject(true);
        brand.put("brandId", brandId);
        brand.put("brandName", brandName);
        brand.put("brandAleph", brandName.substring(0, 1).toUpperCase());
        brand.put("index", brands.size());
        brands.put(brandId, brand);
    }

    /** A sub-category under a main category (the main one is made on its first sub-category). */
    @SuppressWarnings("unchecked")
    public synchronized void addCategory(String mainId, String mainName, String subId, String subName) {
        JSONObject main = categories.computeIfAbsent(mainId, id -> {
            JSONObject c = new JSONObject(true);
            c.put("categoryId", id);
            c.put("categoryName", mainName);
            c.put("categoryOrder", categories.size());
            c.put("subCategoryList", new ArrayList<JSONObject>());
            return c;
        });
        List<JSONObject> subs = (List<JSONObject>) main.get("subCategoryList");
        JSONObject sub = new JSONObject(true);
        sub.put("categoryId", subId);
        sub.put("categoryName", subName);
        sub.put("categoryOrder", subs.size());
        sub.put("parentCategoryId", mainId);
        subs.add(sub);
    }

    /** A device type of a brand in a sub-category, with more attributes as name, value pairs. */
    public synchronized void addDeviceType(int id, String name, String brandId, String mainCategoryId,
                                           String subCategoryId, String... attributes) {
        List<JSONObject> list = new ArrayList<>();
        list.add(attribute(PARTNER, "1"));
        list.add(attribute("brandId", brandId));
        list.add(attribute("mainCategoryId", mainCategoryId));
        list.add(attribute("subCategoryId", subCategoryId));
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            list.add(attribute(attributes[i], attributes[i + 1]));
        }
        JSONObject type = new JSONObject(true);
        type.put("id", id);
        type.put("name", name);
        type.put("attributes", list);
        deviceTypes.put(id, type);
        lastUpdateTime++;
    }

    synchronized void reset() {
        brands.clear();
        categories.clear();
        deviceTypes.clear();
    }

    synchronized Object route(HttpExchange ex, String method, String path, Map<String, String> query) {
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.endsWith("/static/appconfig/categories.json")) {
            JSONObject json = new JSONObject(true);
            json.put("brands", new ArrayList<>(brands.values()));
            return json;
        }
        boolean catalogue = path.equals("/espapi/cmcc/json/app/categories")
                || path.endsWith("/espapi/cloud/json/deviceTypes/sdk")
                || path.endsWith("/espapi/cloud/json/deviceTypes")
                || path.endsWith("/espapi/cloud/json/ap/deviceTypes");
        if (!catalogue) {
            return null;
        }
        String key = ex.getRequestHeaders().getFirst("API_KEY");
        if (key == null || !apiKeys.containsKey(key)) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        JSONObject json = answer(0, "success");
        if (path.endsWith("/app/categories")) {
            json.put("deviceCategory", new ArrayList<>(categories.values()));
        } else if (path.endsWith("/ap/deviceTypes")) {
            json.put("updated", false);
            json.put("apDeviceTypes", new ArrayList<JSONObject>());
            json.put("lastUpdateTime", lastUpdateTime);
        } else {
            String only = query.get("deviceType");
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject type : deviceTypes.values()) {
                if (only == null || only.equals(type.getString("id"))) {
                    types.add(type);
                }
            }
            json.put("deviceTypes", types);
            json.put("lastUpdateTime", lastUpdateTime);
        }
        return json;
    }

    private static JSONObject attribute(String name, String value) {
        JSONObject a = new JSONObject(true);
        a.put("name", name);
        a.put("value", value);
        return a;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
