// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): a state report of a device.
package com.hismart.easylink.localjni;

public class DevStateRaw {
    private final String state;

    public DevStateRaw(String state) {
        this.state = state;
    }

    /** The state name, e.g. softap_config. */
    public String g() {
        return state;
    }

    @Override
    public String toString() {
        return "DevStateRaw{" + state + "}";
    }
}
