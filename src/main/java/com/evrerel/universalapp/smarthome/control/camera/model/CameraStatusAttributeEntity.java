/*
 * Wraps an int status attribute, stored under the JSON key status, and converts it to and from
 * JSON with Gson.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.Serializable;

public class CameraStatusAttributeEntity implements Serializable {
    private int status;

    /**
     * Falls back to 0 when the string is null, empty or cannot be parsed.
     */
    public static int getStatusFromJson(@Nullable String json) {
        return getStatusFromJson(json, 0);
    }

    /**
     * A parsed object without status gives 0 whatever defaultStatus is, since only a null or empty
     * string or an exception returns the default.
     */
    public static int getStatusFromJson(@Nullable String json, int defaultStatus) {
        try {
            if (TextUtils.isEmpty(json)) {
                return defaultStatus;
            }
            CameraStatusAttributeEntity entity = new Gson().fromJson(json, CameraStatusAttributeEntity.class);
            return entity.status;
        } catch (Exception e) {
            return defaultStatus;
        }
    }

    public static CameraStatusAttributeEntity newStatus(int status) {
        return new CameraStatusAttributeEntity(status);
    }

    /**
     * Maps true to 1 and false to 0, so newStatus(true).toJsonString() gives {"status":1}.
     */
    public static CameraStatusAttributeEntity newStatus(boolean isOpen) {
        return new CameraStatusAttributeEntity(isOpen ? 1 : 0);
    }

    public CameraStatusAttributeEntity(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
