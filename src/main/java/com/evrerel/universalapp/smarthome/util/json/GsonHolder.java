package com.evrerel.universalapp.smarthome.util.json;

import com.google.gson.Gson;

/**
 * One shared Gson for the camera settings' JSON attributes.
 */
public final class GsonHolder {

    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
