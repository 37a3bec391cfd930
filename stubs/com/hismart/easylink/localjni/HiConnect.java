// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): the connection state of the SDK.
package com.hismart.easylink.localjni;

public final class HiConnect {
    private HiConnect() {
    }

    /** Starts a new configuration session: forgets the listeners of an earlier one. */
    public static void a() {
        EasylinkUtil.DEV_CALLBACKS.clear();
        WiFiManager.STATUS_CALLBACKS.clear();
    }
}
