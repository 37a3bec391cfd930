/*
 * Wraps an int value attribute, stored under the JSON key value, and converts it to and from JSON
 * with Gson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.Serializable;

public class CameraValueAttributeEntity implements Serializable {
    private int value;

    public static int getValueFromJson(@Nullable String json) {
        return getValueFromJson(json, 0);
    }

    /**
     * Returns defaultValue for a null or empty string or any parse exception. Parsed JSON without
     * a value key gives 0; for example, {} gives 0 and {"value":7} gives 7.
     */
    public static int getValueFromJson(@Nullable String json, int defaultValue) {
        try {
            if (TextUtils.isEmpty(json)) {
                return defaultValue;
            }
            CameraValueAttributeEntity entity = new Gson().fromJson(json, CameraValueAttributeEntity.class);
            return entity.value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static CameraValueAttributeEntity newValue(int value) {
        return new CameraValueAttributeEntity(value);
    }

    public CameraValueAttributeEntity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Writes the single field, so newValue(5) gives {"value":5}.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
