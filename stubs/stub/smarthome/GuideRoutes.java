// Stand-in for the smart-home cloud's add-device guides: the list of guide packages (one per brand) and the packages (zipped guide XML).
package stub.smarthome;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The guides of the device types, by brand. POST /base/app/getAppList/{passId} lists, for a known
 * user, one package per brand (companyId, appVersion, actionUrl); GET /guides/{brand}.zip is that
 * brand's package: {brand}_guide.xml with a deviceGuide block per device type. Each guide added
 * raises its brand's version, so the app fetches the package again.
 */
public final class GuideRoutes {

    private static final class Brand {
        int version;
        final Map<String, String> guides = new LinkedHashMap<>();
    }

    private final Map<String, SmartHomeCloud.Account> accounts;
    private final Supplier<String> baseUrl;
    private final Map<String, Brand> brands = new LinkedHashMap<>();

    GuideRoutes(Map<String, SmartHomeCloud.Account> accounts, Supplier<String> baseUrl) {
        this.accounts = accounts;
        this.baseUrl = baseUrl;
    }

    /**
     * Publishes the guide of a device type in its brand's package: the inner XML of its deviceGuide
     * block after deviceTypeId (guideType, deviceType, pages ...).
     */
    public synchronized void addGuide(String brandId, int deviceTypeId, String guideXml) {
        Brand brand = brands.computeIfAbsent(brandId, b -> new Brand());
        brand.guides.put(String.valueOf(deviceTypeId), guideXml);
        brand.version++;
    }

    synchronized void reset() {
        brands.clear();
    }

    synchronized Object route(String method, String path) {
        if ("POST".equals(method) && path.startsWith("/base/app/getAppList/")) {
            return appList(path.substring("/base/app/getAppList/".length()));
        }
        return null;
    }

    /** GET /guides/{brand}.zip (a context of its own: the answer is not JSON). */
    void serveZip(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String brandId = path.substring("/guides/".length()).replaceFirst("\\.zip$", "");
        byte[] zip;
        synchronized (this) {
            Brand brand = brands.get(brandId);
            zip = brand == null || !"GET".equals(ex.getRequestMethod()) ? null : zip(brandId + "_guide.xml", guideXml(brand));
        }
        if (zip == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, zip.length);
            ex.getResponseBody().write(zip);
        }
        ex.close();
    }

    private JSONObject appList(String passId) {
        boolean known = false;
        for (SmartHomeCloud.Account a : accounts.values()) {
            known |= a.passId.equals(passId);
        }
        JSONObject json = new JSONObject(true);
        if (!known) {
            json.put("code", SmartHomeCloud.NO_USER);
            json.put("message", "用户不存在");
            return json;
        }
        List<JSONObject> apps = new ArrayList<>();
        for (Map.Entry<String, Brand> e : brands.entrySet()) {
            JSONObject app = new JSONObject(true);
            app.put("companyId", e.getKey());
            app.put("appVersion", String.valueOf(e.getValue().version));
            app.put("actionUrl", baseUrl.get() + "/guides/" + e.getKey() + ".zip");
            apps.add(app);
        }
        JSONObject data = new JSONObject(true);
        data.put("appData", apps);
        json.put("code", SmartHomeCloud.OK);
        json.put("message", "success");
        json.put("data", data);
        return json;
    }

    private static String guideXml(Brand brand) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<deviceGuides>\n<version>")
                .append(brand.version).append("</version>\n");
        for (Map.Entry<String, String> e : brand.guides.entrySet()) {
            xml.append("<deviceGuide>\n<deviceTypeId>").append(e.getKey()).append("</deviceTypeId>\n")
                    .append(e.getValue()).append("\n</deviceGuide>\n");
        }
        return xml.append("</deviceGuides>\n").toString();
    }

    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
