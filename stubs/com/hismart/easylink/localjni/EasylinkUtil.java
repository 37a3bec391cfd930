// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): the local discovery protocol and soft-AP configuration. No appliance is reachable here: the protocol
// starts and configuration requests are accepted, and no device ever reports back.
package com.hismart.easylink.localjni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EasylinkUtil {
    static final List<DevCallBack> DEV_CALLBACKS = new CopyOnWriteArrayList<>();
    private static String localIp;

    private EasylinkUtil() {
    }

    /** Starts the discovery protocol on the phone's address; 0 when started, -1 without an address. */
    public static synchronized int b(String ip) {
        if (ip == null || ip.isEmpty()) {
            return -1;
        }
        localIp = ip;
        return 0;
    }

    /** Stops the discovery protocol; 0 when it was running, -1 otherwise. */
    public static synchronized int d() {
        if (localIp == null) {
            return -1;
        }
        localIp = null;
        return 0;
    }

    /** Registers a device listener. */
    public static void g(DevCallBack callBack) {
        if (callBack != null && !DEV_CALLBACKS.contains(callBack)) {
            DEV_CALLBACKS.add(callBack);
        }
    }

    /** Unregisters a device listener. */
    public static void f(DevCallBack callBack) {
        DEV_CALLBACKS.remove(callBack);
    }

    /**
     * Sends the router's BSSID and password to the appliance's soft AP; 0 when the request is well formed
     * (lengths as given, protocol running), -1 otherwise.
     */
    public static synchronized int a(int mode, String bssid, int bssidLength, String password, int passwordLength) {
        if (localIp == null || bssid == null || password == null
                || bssid.length() != bssidLength || password.length() != passwordLength) {
            return -1;
        }
        return 0;
    }
}
