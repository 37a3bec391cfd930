/*
 * Describes one checkable row for camera settings: a title and subtitle, a checked state, a Type
 * tag naming which choice the row stands for, and an optional payload of any type T. The
 * constructors chain from fewest to most arguments. Each one sets its own extra field after
 * calling the shorter one.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

public class CameraSettingItemCheckBoxModel<T> {
    public enum Type {
        CUSTOM, ALL_DAY, DAY, NIGHT, CLOSE, OPEN, ALL_DAY_CLOSE, ALL_DAY_OPEN, MONITOR, ALARM, SOUND1, SOUND2, FLASH_LIGHT, STREET_LIGHT, THREE_MINUTES, FIVE_MINUTES, TEN_MINUTES, THIRTY_MINUTES, ON, OFF;
    }

    private String title;
    private String subTitle;

    private boolean checked;

    private Type type;

    private T data;

    /**
     * Leaves every field null and checked false, for callers that fill the row through setters.
     */
    public CameraSettingItemCheckBoxModel() {
    }

    /**
     * Sets checked to false explicitly, so the longer constructors can override it after this
     * runs.
     */
    public CameraSettingItemCheckBoxModel(String title, String subTitle, Type type) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.checked = false;
    }

    public CameraSettingItemCheckBoxModel(String title, String subTitle, Type type, boolean checked) {
        this(title, subTitle, type);
        this.checked = checked;
    }

    public CameraSettingItemCheckBoxModel(String title, String subTitle,Type type, boolean checked, T data) {
        this(title, subTitle, type, checked);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * data is printed through its own toString, or as null when no payload was set.
     */
    @Override
    public String toString() {
        return "CameraSettingItemCheckBoxModel{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", checked=" + checked +
                ", type=" + type +
                ", data=" + data +
                '}';
    }
}
