package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A device type of the cloud catalogue: its id, name and a list of name/value attributes
 * ("brandId", "mainCategoryId", "deviceIoProtocol", ...). The attributes are also kept in a map by
 * name, built by initAttributeMap (or on first use).
 */
public class SmartHomeDeviceType implements Serializable, Comparable<SmartHomeDeviceType> {

    private int id;
    private String name;
    private String deviceNum;
    private List<Attribute> attributes = new ArrayList<>();
    private HashMap<String, Attribute> attributeMap = new HashMap<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
        initAttributeMap();
    }

    /**
     * Adds the attribute to the list and the map (a later one of the same name wins in the map).
     */
    public SmartHomeDeviceType addAttribute(Attribute attribute) {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        attributes.add(attribute);
        getAttributeMap().put(attribute.getName(), attribute);
        return this;
    }

    /**
     * Rebuilds the map from the list.
     */
    public void initAttributeMap() {
        if (attributeMap == null) {
            attributeMap = new HashMap<>();
        }
        attributeMap.clear();
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                attributeMap.put(attribute.getName(), attribute);
            }
        }
    }

    /**
     * Built from the list when it is still empty (a type parsed from JSON has only the list).
     */
    public HashMap<String, Attribute> getAttributeMap() {
        if (attributeMap == null || (attributeMap.isEmpty() && attributes != null && !attributes.isEmpty())) {
            initAttributeMap();
        }
        return attributeMap;
    }

    /**
     * The value of the named attribute, or "" when the type has none.
     */
    public String getAttributeValue(String attributeName) {
        Attribute attribute = getAttributeMap().get(attributeName);
        return attribute == null || attribute.getValue() == null ? "" : attribute.getValue();
    }

    /**
     * The "defaultDescription" attribute, or the type name when that is empty.
     */
    public String getDefaultName() {
        String defaultName = getAttributeValue("defaultDescription");
        return TextUtils.isEmpty(defaultName) ? name : defaultName;
    }

    /** Natural order: by type id. */
    @Override
    public int compareTo(SmartHomeDeviceType other) {
        return Integer.compare(id, other.id);
    }

    @Override
    public String toString() {
        return "SmartHomeDeviceType{id=" + id + ", name=" + name + ", attributes=" + attributes + "}";
    }

    public static class Attribute implements Serializable {

        private String name;
        private String value;

        public Attribute() {
        }

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
