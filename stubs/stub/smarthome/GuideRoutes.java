// Stand-in for the smart-home cloud's add-device guides: the guide file of each brand's package.
package stub.smarthome;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The guides of the device types, by brand: {brand}_guide.xml with a deviceGuide block per device
 * type, served in the brand's package by the catalogue (CatalogueRoutes). Each guide added raises
 * its brand's version, so the app fetches the package again.
 */
public final class GuideRoutes {

    private static final class Brand {
        int version;
        final Map<String, String> guides = new LinkedHashMap<>();
    }

    private final Map<String, Brand> brands = new LinkedHashMap<>();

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

    /** The brands with guides. */
    synchronized Set<String> brands() {
        return new LinkedHashSet<>(brands.keySet());
    }

    /** How often the brand's guides changed (0 for a brand with none). */
    synchronized int version(String brandId) {
        Brand brand = brands.get(brandId);
        return brand == null ? 0 : brand.version;
    }

    /** The brand's guide file ({brand}_guide.xml of its package), or null for a brand with no guides. */
    synchronized String guideXml(String brandId) {
        Brand brand = brands.get(brandId);
        return brand == null ? null : guideXml(brand);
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
}
