package com.evrerel.universalapp.smarthome.util.json;

import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.google.gson.Gson;

/**
 * The shared Gson of the smart-home screens; hands on to JsonUtil2.
 */
public class JsonUtil {

    public static Gson getGson() {
        return JsonUtil2.getGson();
    }
}
