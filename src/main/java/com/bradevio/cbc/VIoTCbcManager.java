/*
 * Holds one process-wide IVIoTCbc, created when VIoTCbcManagerFac is initialized by passing a
 * VIoTCbcApiImpl through VIoTProxyFactory, and returns it.
 */
package com.bradevio.cbc;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTCbcManager {
    public static IVIoTCbc getInstance() {
        return VIoTCbcManagerFac.getInstance();
    }

    public static class VIoTCbcManagerFac {
        public static IVIoTCbc instance = (IVIoTCbc) new VIoTProxyFactory().newInstance(new VIoTCbcApiImpl());

        public static IVIoTCbc getInstance() {
            return instance;
        }
    }
}
