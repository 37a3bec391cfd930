/*
 * Holds one IVIoTDeviceOta built from VIoTDeviceOtaImpl and wrapped by VIoTProxyFactory; the impl,
 * with its HandlerThread, is created when the holder class is first loaded.
 */
package com.v4.nhe.ota;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTDeviceOtaManager {
    public static class VIoTDeviceOtaManagerFac {
        public static IVIoTDeviceOta instance = (IVIoTDeviceOta) new VIoTProxyFactory()
                .newInstance(new VIoTDeviceOtaImpl());

        public static IVIoTDeviceOta getInstance() {
            return instance;
        }
    }

    public static IVIoTDeviceOta getInstance() {
        return VIoTDeviceOtaManagerFac.getInstance();
    }
}
