// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the parameters of one request.
package com.hjq.http.model;

import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    /**
     * The value as plain text, as a query string or form carries it.
     */
    public String getText(String key) {
        Object value = mParams.get(key);
        if (value instanceof JsonPrimitive) {
            return ((JsonPrimitive) value).getAsString();
        }
        return String.valueOf(value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
