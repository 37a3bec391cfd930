package com.bradevio.v4.http.api.model;

/**
 * A device's latest abilities, keyed by ability type ("1" is the battery level).
 */
public class NHEDeviceAbility {
    private java.util.Map<String, Object> data;
    public java.util.Map<String, Object> getData() { return data; }
}
