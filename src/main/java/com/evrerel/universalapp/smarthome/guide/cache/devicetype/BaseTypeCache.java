/*
 * Abstract base for type caches that adds a replaceable cache-update listener on top of the data
 * source holder.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

/**
 * 基本数据缓存，持有缓存更新侦听（{@link CacheUpdateListener}），会在缓存有更新时触发
 *
 */

public abstract class BaseTypeCache extends DataSourceHolder {

    public CacheUpdateListener listener;

    public BaseTypeCache(CacheUpdateListener listener) {
        this.listener = listener;
    }

}
