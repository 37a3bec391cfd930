// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): one appliance behind a Wi-Fi module.
package com.hismart.easylink.localjni;

public class DevInfoLocal {
    /** Appliance type code. */
    public int c;

    @Override
    public String toString() {
        return "DevInfoLocal{type=" + c + "}";
    }
}
