/*
 * Builds a String map for listener results by chaining add from a first pair. build returns the
 * live map itself, and a repeated key overwrites the old value.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.model;

import java.util.HashMap;
import java.util.Map;

public class ResultData {

    private Map<String, String> result;

    public ResultData(String key, String val) {
        this.result = new HashMap<>();
        add(key, val);
    }

    public ResultData add(String key, String val) {
        result.put(key, val);
        return this;
    }

    public Map<String, String> build() {
        return result;
    }
}
