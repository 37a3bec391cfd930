/*
 * Wraps the push interval attribute, stored under the JSON key default_push_time, and converts it
 * to and from JSON with Gson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class CameraPushIntervalAttributeEntity {
    private int default_push_time;

    public static int getPushIntervalFromJson(@Nullable String json) {
        return getPushIntervalFromJson(json, 600);
    }

    /**
     * Returns defaultValue for a null or empty string and for any exception, such as malformed
     * JSON or the literal null, which yields a null entity. A valid object without the key gives
     * 0, not defaultValue. For example, {"default_push_time":300} gives 300 and {} gives 0.
     */
    public static int getPushIntervalFromJson(@Nullable String json, int defaultValue) {
        try {
            if (TextUtils.isEmpty(json)) {
                return defaultValue;
            }
            CameraPushIntervalAttributeEntity entity = new Gson()
                    .fromJson(json, CameraPushIntervalAttributeEntity.class);
            return entity.default_push_time;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static CameraPushIntervalAttributeEntity newPushTime(int pushInterval) {
        return new CameraPushIntervalAttributeEntity(pushInterval);
    }

    public CameraPushIntervalAttributeEntity(int pushInterval) {
        this.default_push_time = pushInterval;
    }

    public int getPushInterval() {
        return default_push_time;
    }

    public void setPushInterval(int pushInterval) {
        this.default_push_time = pushInterval;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
