/*
 * Keeps one shared IVIoTFace, built by passing a VIoTFaceApiImpl to VIoTProxyFactory when the
 * nested class is first initialized, and returns it from getInstance.
 */
package com.v4.nhe.face;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTFaceManager {
    public static class VIoTFaceManagerFac{
        public static IVIoTFace instance = (IVIoTFace) new VIoTProxyFactory().newInstance(new VIoTFaceApiImpl());

        public static IVIoTFace getInstance8() {
            return instance;
        }
    }

    public static IVIoTFace getInstance() {
        return VIoTFaceManagerFac.getInstance8();
    }
}
