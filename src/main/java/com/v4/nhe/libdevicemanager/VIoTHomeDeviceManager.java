/*
 * Exposes one shared device manager: the nested class's static initializer builds a
 * VIoTDeviceManagerImpl, which registers its message listener at once, and wraps it with
 * VIoTProxyFactory; getInstance returns that object.
 */
package com.v4.nhe.libdevicemanager;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTHomeDeviceManager {
    public static class VIoTDeviceManagerFac{
        public static IVIoTDeviceManager deviceManagerInstance = null;
        static {
            deviceManagerInstance = (IVIoTDeviceManager)(new VIoTProxyFactory()).newInstance(new VIoTDeviceManagerImpl());
        }
        public static IVIoTDeviceManager getDeviceManagerInstance(){
            return deviceManagerInstance;
        }
    }


    public static IVIoTDeviceManager getInstance(){
        return VIoTDeviceManagerFac.getDeviceManagerInstance();
    }


}
