// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): a Wi-Fi module found on the local network.
package com.hismart.easylink.localjni;

import java.util.ArrayList;
import java.util.List;

public class WiFiInfo {
    /** The module's Wi-Fi id. */
    public String a;
    /** The module's appliance type code (0 when each appliance says its own). */
    public int e;
    /** The appliances behind the module. */
    public List<DevInfoLocal> j = new ArrayList<>();

    @Override
    public String toString() {
        return "WiFiInfo{wifiId=" + a + ", type=" + e + ", devices=" + j + "}";
    }
}
