/*
 * Notified after a network refresh updates a cache; the callers shown pass null.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

public interface CacheUpdateListener {
    void onCacheUpdated(String id);
}
