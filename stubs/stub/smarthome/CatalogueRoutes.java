// Stand-in for the smart-home platform's device-type catalogue (types, brands, categories) and the brands' XML packages.
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The catalogue the callers fill (addBrand, addCategory, addType, addControl, addDeviceModel) and what it serves:
 * GET /espapi/cloud/json/deviceTypes/sdk?attrNameList=a,b (API_KEY of a live key, else resultCode 2): every type with the attributes
 * named in the list; GET /espapi/cloud/json/deviceTypes?deviceType=id or ?attrName=&attrValue= (a type, or the types
 * whose attribute holds the value); GET /espapi/cloud/json/ap/deviceTypes: the networking (router) types: the types with an "if.protocol" attribute;
 * GET /static/appconfig/categories.json: {"brands":[...]}; GET /espapi/cmcc/json/app/categories: the main categories
 * with their sub-categories; POST /base/app/getAppList/{passId}: {"appData":[{companyId, appVersion, actionUrl}]},
 * one package per brand with published controls or guides; GET /static/xml/{brandId}.zip: the package, {brandId}.xml (its
 * version, a device block per published device model), {brandId}_control.xml (a deviceControl block per type, one
 * element per field, a nested element per parameter group) and {brandId}_guide.xml (GuideRoutes); GET
 * /static/templates/{typeId}/thumbnail@3x.png: the picture of a type the catalogue holds (one plain square). Each
 * control, device model or guide added raises the brand's version.
 */
public final class CatalogueRoutes {

    private static final String XML_PREFIX = "/static/xml/";
    private static final String TEMPLATES = "/static/templates/";
    private static final String THUMBNAIL = "/thumbnail@3x.png";
    private byte[] thumbnail;

    /** A device type of the catalogue: its attributes by name (brandId, accessType, categories, partner flags). */
    public static final class Type {
        public final int id;
        public final String name;
        public final Map<String, String> attributes = new ConcurrentHashMap<>();

        Type(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Function<String, SmartHomeCloud.Account> accountOfKey;
    private final Supplier<String> baseUrl;
    private final List<Type> types = new CopyOnWriteArrayList<>();
    private final List<JSONObject> brands = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> controls = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> models = new ConcurrentHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();

    private final GuideRoutes guides;

    CatalogueRoutes(Function<String, SmartHomeCloud.Account> accountOfKey, Supplier<String> baseUrl, GuideRoutes guides) {
        this.guides = guides;
        this.accountOfKey = accountOfKey;
        this.baseUrl = baseUrl;
    }

    synchronized void reset() {
        types.clear();
        brands.clear();
        categories.clear();
        controls.clear();
        models.clear();
        versions.clear();
    }

    public void addBrand(String brandId, String brandName) {
        JSONObject brand = new JSONObject(true);
        brand.put("brandId", brandId);
        brand.put("brandName", brandName);
        brand.put("brandAleph", brandName.substring(0, 1).toUpperCase());
        brand.put("index", brands.size());
        brands.add(brand);
    }

    /** A sub-category under a main category (the main one is made on first use). */
    public synchronized void addCategory(String mainId, String mainName, String subId, String subName) {
        JSONObject main = categories.get(mainId);
        if (main == null) {
            main = category(mainId, mainName, categories.size());
            main.put("subCategoryList", new ArrayList<JSONObject>());
            categories.put(mainId, main);
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> subs = (List<JSONObject>) main.get("subCategoryList");
        JSONObject sub = category(subId, subName, subs.size());
        sub.put("parentCategoryId", mainId);
        subs.add(sub);
    }

    /** A type of a brand; the caller adds its other attributes. */
    public Type addType(int id, String name, String brandId) {
        Type type = new Type(id, name);
        type.attributes.put("brandId", brandId);
        types.add(type);
        return type;
    }

    /**
     * Publishes the control of a type in its brand's package: each field an element (a map value is a nested element
     * of its own fields; a list of maps under "property" gives one property element each).
     */
    public void addControl(String brandId, int deviceTypeId, Map<String, Object> fields) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("deviceTypeId", String.valueOf(deviceTypeId));
        block.putAll(fields);
        controls.computeIfAbsent(brandId, b -> new CopyOnWriteArrayList<>()).add(block);
        versions.merge(brandId, 1, Integer::sum);
    }

    /** Publishes the device model of a type (deviceFactory ...) in its brand's package, as addControl does its control. */
    public void addDeviceModel(String brandId, int deviceTypeId, Map<String, Object> fields) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("deviceTypeId", String.valueOf(deviceTypeId));
        block.putAll(fields);
        models.computeIfAbsent(brandId, b -> new CopyOnWriteArrayList<>()).add(block);
        versions.merge(brandId, 1, Integer::sum);
    }

    /** The types' picture: a 24x24 grey PNG. */
    private synchronized byte[] thumbnail() {
        if (thumbnail == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 24; x++) {
                for (int y = 0; y < 24; y++) {
                    image.setRGB(x, y, 0x9E9E9E);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            thumbnail = png.toByteArray();
        }
        return thumbnail;
    }

    Object route(HttpExchange ex, String method, String rawPath, Map<String, String> query, String body) {
        String path = rawPath.replaceAll("/{2,}", "/");
        if ("POST".equals(method) && path.startsWith("/base/app/getAppList/")) {
            return appList();
        }
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.equals("/static/appconfig/categories.json")) {
            JSONObject json = new JSONObject(true);
            json.put("brands", new ArrayList<>(brands));
            return json;
        }
        if (path.startsWith(TEMPLATES) && path.endsWith(THUMBNAIL)) {
            String typeId = path.substring(TEMPLATES.length(), path.length() - THUMBNAIL.length());
            return types.stream().anyMatch(t -> String.valueOf(t.id).equals(typeId)) ? thumbnail() : null;
        }
        if (path.startsWith(XML_PREFIX) && path.endsWith(".zip")) {
            String brandId = path.substring(XML_PREFIX.length(), path.length() - ".zip".length());
            return controls.containsKey(brandId) || guides.guideXml(brandId) != null ? zip(brandId) : null;
        }
        boolean typesPath = path.equals("/espapi/cloud/json/deviceTypes/sdk") || path.equals("/espapi/cloud/json/deviceTypes");
        if (!typesPath && !path.equals("/espapi/cloud/json/ap/deviceTypes") && !path.equals("/espapi/cmcc/json/app/categories")) {
            return null;
        }
        // the app's own listing asks with its device-platform key; the catalogue's other files are public
        if (path.endsWith("/sdk") && accountOfKey.apply(ex.getRequestHeaders().getFirst("API_KEY")) == null) {
            return answer(SmartHomeCloud.WRONG_API_KEY, "wrong apikey");
        }
        JSONObject json = answer(0, "success");
        if (path.endsWith("/sdk")) {
            String names = query.get("attrNameList");
            List<String> wanted = names == null ? null : Arrays.asList(names.split(","));
            List<JSONObject> list = new ArrayList<>();
            for (Type t : types) {
                list.add(typeJson(t, wanted));
            }
            json.put("deviceTypes", list);
            json.put("lastUpdateTime", System.currentTimeMillis());
        } else if (typesPath) {
            List<JSONObject> list = new ArrayList<>();
            for (Type t : types) {
                String attribute = query.get("attrName") == null ? null : t.attributes.get(query.get("attrName"));
                if (String.valueOf(t.id).equals(query.get("deviceType"))
                        || (attribute != null && Arrays.asList(attribute.split(",")).contains(query.get("attrValue")))) {
                    list.add(typeJson(t, null));
                }
            }
            json.put("deviceTypes", list);
        } else if (path.endsWith("/ap/deviceTypes")) {
            List<JSONObject> routers = new ArrayList<>();
            for (Type t : types) {
                if (t.attributes.containsKey("if.protocol")) {
                    JSONObject router = new JSONObject(true);
                    router.put("id", t.id);
                    router.put("name", t.name);
                    router.put("ifProtocol", t.attributes.get("if.protocol"));
                    routers.add(router);
                }
            }
            json.put("updated", !routers.isEmpty());
            json.put("apDeviceTypes", routers);
            json.put("lastUpdateTime", System.currentTimeMillis());
        } else {
            synchronized (this) {
                json.put("deviceCategory", new ArrayList<>(categories.values()));
            }
        }
        return json;
    }

    private JSONObject appList() {
        List<JSONObject> apps = new ArrayList<>();
        Set<String> packaged = new LinkedHashSet<>(controls.keySet());
        packaged.addAll(guides.brands());
        for (String brandId : packaged) {
            JSONObject app = new JSONObject(true);
            app.put("companyId", brandId);
            app.put("appVersion", version(brandId));
            app.put("actionUrl", baseUrl.get() + XML_PREFIX + brandId + ".zip");
            apps.add(app);
        }
        JSONObject data = new JSONObject(true);
        data.put("appData", apps);
        JSONObject json = new JSONObject(true);
        json.put("code", SmartHomeCloud.OK);
        json.put("message", "success");
        json.put("data", data);
        return json;
    }

    /** The version of the brand's package: it rises with each control and each guide published. */
    private String version(String brandId) {
        return (versions.getOrDefault(brandId, 0) + guides.version(brandId)) + ".0";
    }

    /** The brand's package: its version file, its control file and its guide file (GuideRoutes). */
    private byte[] zip(String brandId) {
        String version = version(brandId);
        StringBuilder control = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><deviceControls><version>")
                .append(version).append("</version>");
        for (Map<String, Object> block : controls.getOrDefault(brandId, new ArrayList<>())) {
            element(control, "deviceControl", block);
        }
        control.append("</deviceControls>");
        StringBuilder devices = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><devices><version>").append(version).append("</version>");
        for (Map<String, Object> block : models.getOrDefault(brandId, new ArrayList<>())) {
            element(devices, "device", block);
        }
        devices.append("</devices>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(brandId + ".xml"));
            zip.write(devices.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (controls.containsKey(brandId)) {
                zip.putNextEntry(new ZipEntry(brandId + "_control.xml"));
                zip.write(control.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            String guide = guides.guideXml(brandId);
            if (guide != null) {
                zip.putNextEntry(new ZipEntry(brandId + "_guide.xml"));
                zip.write(guide.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static void element(StringBuilder xml, String name, Object value) {
        if (value instanceof List) {
            for (Object item : (List<Object>) value) {
                element(xml, name, item);
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                element(xml, e.getKey(), e.getValue());
            }
        } else {
            xml.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;"));
        }
        xml.append("</").append(name).append('>');
    }

    private static JSONObject typeJson(Type t, List<String> wanted) {
        JSONObject json = new JSONObject(true);
        json.put("id", t.id);
        json.put("name", t.name);
        List<JSONObject> attributes = new ArrayList<>();
        for (Map.Entry<String, String> e : t.attributes.entrySet()) {
            if (wanted == null || wanted.contains(e.getKey())) {
                JSONObject attribute = new JSONObject(true);
                attribute.put("name", e.getKey());
                attribute.put("value", e.getValue());
                attributes.add(attribute);
            }
        }
        json.put("attributes", attributes);
        return json;
    }

    private static JSONObject category(String id, String name, int order) {
        JSONObject json = new JSONObject(true);
        json.put("categoryId", id);
        json.put("categoryName", name);
        json.put("categoryOrder", order);
        return json;
    }

    private static JSONObject answer(int code, String message) {
        JSONObject json = new JSONObject(true);
        json.put("resultCode", code);
        json.put("resultCodeMessage", message);
        return json;
    }
}
