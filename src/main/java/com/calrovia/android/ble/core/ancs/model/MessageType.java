/*
 * Holds one app's notification setting (numeric id, package name, enabled flag) and converts it to
 * and from a JSONObject. Equality and hashing use appId alone, so two entries with the same id but
 * different packages count as one in sets and maps.
 */
package com.calrovia.android.ble.core.ancs.model;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类型封装
 */
@Data
public class MessageType {
    public static MessageType parseFromJsonObject(JSONObject object) {
        MessageType type = new MessageType();
        // Keys are read in the order appId, enable, packageName; the first missing or mistyped key
        // stops parsing and leaves the rest at their defaults (0, true, null), and the partly
        // filled object is still returned.
        try {
            type.appId = object.getInt("appId");
            type.enable = object.getBoolean("enable");
            type.packageName = object.getString("packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", appId);
            object.put("packageName", packageName);
            object.put("enable", enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public boolean canEqual(Object o) {
        return o instanceof MessageType;
    }

    // 只按 appId 判断相等
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MessageType)) {
            return false;
        }
        MessageType type = (MessageType) o;
        if (!type.canEqual(this)) {
            return false;
        }
        return getAppId() == type.getAppId();
    }

    @Override
    public int hashCode() {
        return 59 + getAppId();
    }

    /**
     * 应用id
     */
    private int appId;
    /**
     * 消息包名
     */
    private String packageName;
    private boolean enable = true;
}
