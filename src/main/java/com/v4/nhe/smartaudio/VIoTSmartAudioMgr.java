/*
 * Hands out one shared smart audio instance: a VIoTSmartAudioImpl wrapped by
 * VIoTProxyFactory.newInstance and cast to the interface.
 */
package com.v4.nhe.smartaudio;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class VIoTSmartAudioMgr {
    public VIoTSmartAudioMgr() {
    }

    public static IVIoTSmartAudio getInstance() {
        return VIoTSmartAudioFac.get();
    }

    /**
     * 单例懒加载
     */
    public static class VIoTSmartAudioFac {
        /**
         * The JVM initializes this nested class once, on its first use, which is when this
         * instance is built.
         */
        public static IVIoTSmartAudio instance = (IVIoTSmartAudio) new VIoTProxyFactory().newInstance(new VIoTSmartAudioImpl());

        public static IVIoTSmartAudio get() {
            return instance;
        }
    }
}
