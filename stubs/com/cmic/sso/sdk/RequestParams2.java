// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): the parameters of one request.
package com.cmic.sso.sdk;

import java.util.HashMap;
import java.util.Map;

public class RequestParams2 {
    private final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public int getInt(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }
}
