/*
 * Wraps a volume attribute whose JSON key is vol, although the accessors and factory are named for
 * volume, and converts it with Gson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.Serializable;

public class CameraVolumeAttributeEntity implements Serializable {
    private int vol;

    public static int getVolumeFromJson(@Nullable String json) {
        return getVolumeFromJson(json, 0);
    }

    /**
     * Returns defaultValue for null, empty or unparsable input. JSON without vol gives 0, so
     * {"vol":40} gives 40 and {} gives 0.
     */
    public static int getVolumeFromJson(@Nullable String json, int defaultValue) {
        try {
            if (TextUtils.isEmpty(json)) {
                return defaultValue;
            }
            CameraVolumeAttributeEntity entity = new Gson().fromJson(json, CameraVolumeAttributeEntity.class);
            return entity.vol;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static CameraVolumeAttributeEntity newVolume(int volume) {
        return new CameraVolumeAttributeEntity(volume);
    }

    public CameraVolumeAttributeEntity(int volume) {
        this.vol = volume;
    }

    public int getVolume() {
        return vol;
    }

    public void setVolume(int volume) {
        this.vol = volume;
    }

    /**
     * Produces {"vol":n} from the single field.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
