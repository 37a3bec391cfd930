/*
 * Gives the whole process one shared IVIoTUser: a VIoTUserCloudApiImpl wrapped by
 * VIoTProxyFactory.newInstance and cast, created when the nested holder class is first
 * initialized.
 */
package com.v4.nhe.user;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTUserManager {
    public static IVIoTUser getInstance() {
        return VIoTUserManagerFac.getInstance();
    }

    public static class VIoTUserManagerFac {
        public static IVIoTUser instance = (IVIoTUser) new VIoTProxyFactory()
                .newInstance(new VIoTUserCloudApiImpl());

        public static IVIoTUser getInstance() {
            return instance;
        }
    }
}
