package com.evrerel.universalapp.smarthome.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the camera settings that travel as JSON strings.
 */
public class JsonUtil2 {

    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    public static class GsonHolder {
        private static final Gson GSON = new Gson();

        public static Gson getGson() {
            return GSON;
        }
    }

    public static class Holder {
        public static Gson getGson() {
            return GsonHolder.getGson();
        }
    }
}
