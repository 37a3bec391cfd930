/*
 * Keeps each camera's capability model in one process-wide LRU cache keyed by device id, reached
 * through a lazily created singleton.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.text.TextUtils;

import com.evrerel.universalapp.index.cache.LruCache2;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.util.Logger2;

/**
 * 自有摄像机配置信息缓存
 */

public class SelfCameraConfigCache {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile SelfCameraConfigCache instance;

    public static SelfCameraConfigCache getInstance() {
        if (instance == null) {
            synchronized (SelfCameraConfigCache.class) {
                if (instance == null) {
                    instance = new SelfCameraConfigCache();
                }
            }
        }

        return instance;
    }

    public LruCache2<String, SelfCameraCapabilityModel> cache;

    public SelfCameraConfigCache() {
        // The size passed is one eighth of the heap limit reported by maxMemory, cast to int.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        cache = new LruCache2<>(maxMemory/8);

    }

    public SelfCameraCapabilityModel getModel(String deviceId) {
        return cache.get(deviceId);
    }

    public void saveModel(String deviceId, SelfCameraCapabilityModel model) {
        Logger2.getLogger("SelfCameraConfigUtil").debug("deviceId:" + deviceId + ", " + model.toString());
        cache.put(deviceId, model);
    }

    public boolean hasModel(String deviceId) {
        // Null or empty ids report false without querying the cache.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        return getModel(deviceId) != null;
    }
}
