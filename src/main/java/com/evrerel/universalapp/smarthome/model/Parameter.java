package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One device parameter as the cloud reports it: a name, an optional index (for devices with
 * several channels of the same parameter) and a value, with the time it last changed.
 */
public class Parameter implements Serializable {

    public String name;
    public String index;
    public String value;
    private String lastUpdateTime;
    private long lastUpdateTimeMs;

    public Parameter() {
    }

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Parameter(String name, String index, String value) {
        this.name = name;
        this.index = index;
        this.value = value;
    }

    public Parameter(String name, String value, String lastUpdateTime, long lastUpdateTimeMs) {
        this(name, null, value, lastUpdateTime, lastUpdateTimeMs);
    }

    public Parameter(String name, String index, String value, String lastUpdateTime, long lastUpdateTimeMs) {
        this.name = name;
        this.index = index;
        this.value = value;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateTimeMs = lastUpdateTimeMs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getLastUpdateTimeMs() {
        return lastUpdateTimeMs;
    }

    public void setLastUpdateTimeMs(long lastUpdateTimeMs) {
        this.lastUpdateTimeMs = lastUpdateTimeMs;
    }

    /**
     * Same name and same index; a null index and an empty one count as equal.
     */
    public boolean equalWithNameAndIndex(Parameter other) {
        if (other == null) {
            return false;
        }
        String myIndex = index == null ? "" : index;
        String otherIndex = other.index == null ? "" : other.index;
        return TextUtils.equals(name, other.name) && myIndex.equals(otherIndex);
    }

    /**
     * {"name":..,"index":..,"value":..}, the index left out when it is empty.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        object.put("name", name);
        if (!TextUtils.isEmpty(index)) {
            object.put("index", index);
        }
        object.put("value", value);
        return object;
    }

    /**
     * The body that sets this one parameter: {"parameters":{"param":[{"name":..,"value":..}]}}.
     */
    public String toCommandString() {
        JSONArray params = new JSONArray();
        params.add(toJsonObject());
        JSONObject parameters = new JSONObject();
        parameters.put("param", params);
        JSONObject json = new JSONObject();
        json.put("parameters", parameters);
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return "Parameter{name=" + name + ", index=" + index + ", value=" + value + "}";
    }
}
