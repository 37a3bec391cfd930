package com.evrerel.universalapp.smarthome.rule.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A device in a trigger, state or action, with its parameters. products lists the product ids a
 * recommended rule's template applies to.
 */
public class DevicesBeanSp implements Serializable, Cloneable {
    private String did;
    private String deviceName;
    private String deviceType;
    private String desc;
    private int minutes;
    @JsonAdapter(ParamsReader.class)
    private List<ParamBeanSp> params;
    private List<Integer> products;
    private String roomName;
    private boolean fold;

    /**
     * Reads params as a list, or as the one object that a trigger's or state's device carries
     * (RuleSpMirrorImage sends it so, and the platform answers the rule as sent).
     */
    static final class ParamsReader implements JsonDeserializer<List<ParamBeanSp>> {
        @Override
        public List<ParamBeanSp> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            if (json.isJsonObject()) {
                JsonArray one = new JsonArray();
                one.add(json);
                json = one;
            }
            return context.deserialize(json, type);
        }
    }

    /**
     * Rebuilds desc from the chosen parameters: their select descriptions, joined by a space.
     */
    public void updateDescByParams() {
        if (params == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ParamBeanSp p : params) {
            String d = p.getSelectDesc() != null && p.getSelectDesc().length() > 0 ? p.getSelectDesc() : p.getDesc();
            if (d == null || d.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(d);
        }
        desc = sb.toString();
    }

    /**
     * The copy gets its own parameter list and parameters, so setting a value on it leaves this
     * device as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        DevicesBeanSp copy = (DevicesBeanSp) super.clone();
        if (params != null) {
            List<ParamBeanSp> list = new ArrayList<>();
            for (ParamBeanSp p : params) {
                list.add((ParamBeanSp) p.clone());
            }
            copy.params = list;
        }
        if (products != null) {
            copy.products = new ArrayList<>(products);
        }
        return copy;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public List<ParamBeanSp> getParams() {
        return params;
    }

    public void setParams(List<ParamBeanSp> params) {
        this.params = params;
    }

    public List<Integer> getProducts() {
        return products;
    }

    public void setProducts(List<Integer> products) {
        this.products = products;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
