package com.evrerel.universalapp.index.cache;

import android.util.LruCache;

import java.util.Map;

/**
 * An LRU cache that can also take a whole map at once (e.g. a snapshot read back from disk).
 */
public class LruCache2<K, V> extends LruCache<K, V> {

    public LruCache2(int maxSize) {
        super(maxSize);
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }
}
