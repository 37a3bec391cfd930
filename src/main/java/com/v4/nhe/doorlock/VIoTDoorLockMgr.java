/*
 * Hands out one shared door-lock object: a VIoTDoorLockImpl wrapped by VIoTProxyFactory, created
 * when the nested holder class is first initialized.
 */
package com.v4.nhe.doorlock;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTDoorLockMgr {


    public static IVIoTDoorLock getInstance(){
        return VIoTDoorLockFac.getDoorLockInstance();
    }

    public static class VIoTDoorLockFac{
        public static IVIoTDoorLock doorLockInstance = (IVIoTDoorLock) new VIoTProxyFactory().newInstance(new VIoTDoorLockImpl());

        public static IVIoTDoorLock getDoorLockInstance(){
            return doorLockInstance;
        }
    }
}
