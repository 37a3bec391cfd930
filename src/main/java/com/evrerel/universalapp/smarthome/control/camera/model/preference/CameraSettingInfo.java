/*
 * Holds the state of one settings row: its CameraSettingType, an untyped data payload, a property
 * string, a config flag, a loading flag and an optional custom view. Each constructor delegates
 * until the five-argument one assigns the fields. The constructors that take a view set it
 * afterwards, because no constructor in the chain takes one.
 */
package com.evrerel.universalapp.smarthome.control.camera.model.preference;

import androidx.annotation.Nullable;

public class CameraSettingInfo {
    private Object data;
    private CameraSettingType type;
    private String property;
    private boolean isConfig;
    private boolean isLoading;
    private ICustomPreferenceView view;

    /**
     * With this form, property is "", isConfig is true and isLoading is false.
     */
    public CameraSettingInfo(CameraSettingType type, Object data) {
        this(type, "", data, true);
    }

    public CameraSettingInfo(CameraSettingType type, Object data, boolean isConfig) {
        this(type, "", data, isConfig);
    }

    /**
     * The view is assigned after the delegating call, because the chained constructor leaves it
     * null.
     */
    public CameraSettingInfo(CameraSettingType type, Object data, boolean isConfig,
                             @Nullable ICustomPreferenceView view) {
        this(type, "", data, isConfig);
        this.view = view;
    }

    /**
     * isLoading starts false. Only the five-argument form or setLoading can set it true.
     */
    public CameraSettingInfo(CameraSettingType type, String property, Object data, boolean isConfig) {
        this(type, property, data, isConfig, false);
    }

    public CameraSettingInfo(CameraSettingType type, String property, Object data, boolean isConfig, boolean isLoading) {
        this.type = type;
        this.property = property;
        this.data = data;
        this.isConfig = isConfig;
        this.isLoading = isLoading;
    }

    /**
     * The "" here matches the Object data parameter of the four-argument view constructor. So data
     * becomes an empty string rather than null, and property is also "".
     */
    public CameraSettingInfo(CameraSettingType type, boolean isConfig, @Nullable ICustomPreferenceView view) {
        this(type, "", isConfig, view);
    }

    public Object getData() {
        return data;
    }

    public CameraSettingType getType() {
        return type;
    }

    public ICustomPreferenceView getView() {
        return view;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setType(CameraSettingType type) {
        this.type = type;
    }

    public void setView(ICustomPreferenceView view) {
        this.view = view;
    }
}
