/*
 * Gives out one shared scene interface: the nested class's static initializer wraps a new
 * VIoTISceneImpl with VIoTProxyFactory, and getInstance returns that same object on every call.
 */
package com.v4.nhe.iscene;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

/**
 * 取出家居场景接口实例
 */
public class VIoTISceneManager {

    public static class VIoTISceneManagerFac {
        public static IVIoTIScene sceneInstance;

        static {
            sceneInstance = (IVIoTIScene) new VIoTProxyFactory().newInstance(new VIoTISceneImpl());
        }

        public static IVIoTIScene getSceneInstance() {
            return sceneInstance;
        }
    }

    public static IVIoTIScene getInstance() {
        return VIoTISceneManagerFac.getSceneInstance();
    }
}
