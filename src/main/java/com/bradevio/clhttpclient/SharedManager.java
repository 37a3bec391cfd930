package com.bradevio.clhttpclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tokens of the devices shared with the user, by share id; dropped when the user logs out of the
 * cloud.
 */
public class SharedManager {

    private static final Map<String, String> sharedMap = new ConcurrentHashMap<>();

    public static String getSharedToken(String shareId) {
        return shareId == null ? null : sharedMap.get(shareId);
    }

    public static void putSharedToken(String shareId, String token) {
        if (shareId != null && token != null) {
            sharedMap.put(shareId, token);
        }
    }

    public static void clearSharedMap() {
        sharedMap.clear();
    }
}
