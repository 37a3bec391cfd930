// Stand-in for the smart-home platform's infrared remote catalogue (the static type and brand files).
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /static/infrared/gubei/type/type.json: {"typeList":[{devtypeid, devtype}]} of the remote types
 * the catalogue holds; GET /static/infrared/gubei/brand/{typeId}/hostBrand.json: {"hotList":[...],
 * "brandList":[{brandid, brand}]} of a type's brands (hot brands first in both). An unknown type answers 404.
 */
public final class InfraredCatalogRoutes {
    private static final String TYPES = "/static/infrared/gubei/type/type.json";
    private static final String BRANDS = "/static/infrared/gubei/brand/";

    private final List<JSONObject> types = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<JSONObject>> brands = new ConcurrentHashMap<>();
    private final Map<Integer, List<JSONObject>> hotBrands = new ConcurrentHashMap<>();

    void reset() {
        types.clear();
        brands.clear();
        hotBrands.clear();
    }

    /** A remote type of the catalogue (3: air conditioner, 1: TV). */
    public void addType(int typeId, String name) {
        JSONObject type = new JSONObject(true);
        type.put("devtypeid", typeId);
        type.put("devtype", name);
        types.add(type);
        brands.putIfAbsent(typeId, new CopyOnWriteArrayList<>());
        hotBrands.putIfAbsent(typeId, new CopyOnWriteArrayList<>());
    }

    /** A brand of a type; a hot one is also listed among the type's hot brands. */
    public void addBrand(int typeId, int brandId, String name, boolean hot) {
        JSONObject brand = new JSONObject(true);
        brand.put("brandid", brandId);
        brand.put("brand", name);
        brands.get(typeId).add(brand);
        if (hot) {
            hotBrands.get(typeId).add(new JSONObject(new java.util.LinkedHashMap<>(brand)));
        }
    }

    Object route(String method, String rawPath) {
        // the app joins its static prefix and the file's path with a doubled slash; the file server merges them
        String path = rawPath.replaceAll("/{2,}", "/");
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.equals(TYPES)) {
            JSONObject json = new JSONObject(true);
            json.put("typeList", new ArrayList<>(types));
            return json;
        }
        if (path.startsWith(BRANDS) && path.endsWith("/hostBrand.json")) {
            String id = path.substring(BRANDS.length(), path.length() - "/hostBrand.json".length());
            List<JSONObject> list;
            try {
                list = brands.get(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                return null;
            }
            if (list == null) {
                return null;
            }
            JSONObject json = new JSONObject(true);
            json.put("hotList", new ArrayList<>(hotBrands.get(Integer.parseInt(id))));
            json.put("brandList", new ArrayList<>(list));
            return json;
        }
        return null;
    }
}
