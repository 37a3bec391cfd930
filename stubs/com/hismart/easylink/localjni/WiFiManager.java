// Stand-in for the Hisense EasyLink native SDK (com.hismart.easylink.localjni, obfuscated names as shipped): the registry of state listeners.
package com.hismart.easylink.localjni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WiFiManager {
    static final List<StatusCallBack> STATUS_CALLBACKS = new CopyOnWriteArrayList<>();

    private WiFiManager() {
    }

    /** Registers a state listener. */
    public static void i(StatusCallBack callBack) {
        if (callBack != null && !STATUS_CALLBACKS.contains(callBack)) {
            STATUS_CALLBACKS.add(callBack);
        }
    }

    /** Unregisters a state listener. */
    public static void b(StatusCallBack callBack) {
        STATUS_CALLBACKS.remove(callBack);
    }
}
