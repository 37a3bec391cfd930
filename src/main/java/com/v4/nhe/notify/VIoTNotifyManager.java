/*
 * Holds one IVIoTNotify built from VIoTNotifyImpl and wrapped by VIoTProxyFactory, created when
 * the nested holder class is first loaded.
 */
package com.v4.nhe.notify;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTNotifyManager {

    public static class VIoTNotifyManagerFac {
        public static IVIoTNotify instance = (IVIoTNotify) new VIoTProxyFactory()
                .newInstance(new VIoTNotifyImpl());

        public static IVIoTNotify getInstance() {
            return instance;
        }
    }

    public static IVIoTNotify getInstance() {
        return VIoTNotifyManagerFac.getInstance();
    }
}
