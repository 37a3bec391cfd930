package com.evrerel.universalapp.smarthome.util.json;

import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.google.gson.Gson;

/**
 * The one Gson instance of the smart-home screens; hands on to JsonUtil2.
 */
public class GsonFactory {

    public static Gson getSingleton() {
        return JsonUtil2.getGson();
    }
}
