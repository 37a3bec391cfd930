/*
 * A serializable record describing one sub-item. It holds what to show (key, icon, name and value
 * format), which parameter the sub-item controls and with what value, and which history key,
 * dialog tip, warning tip, H5 page or phone number apply to it. It has no logic of its own; every
 * field is read and written through plain getters and setters.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import java.io.Serializable;

public class SubInformation implements Serializable {
    /**
     * Lookup key used to query this item's value, as the constructor's documentation states.
     */
    private String key;
    private String iconUrl;
    private String displayName;
    /**
     * Value display format, stored as given; this class does not interpret it.
     */
    private String valueFormat;
    private String subInfoControlKey;//子配置子项对应的参数key
    private String subInfoControlValue;//子配置子项对应的参数值
    /**
     * Defaults to false; it is read through isNormalItem and written through setNormalItem.
     */
    private boolean isNormalItem;//子配置子项是否属于普通子项
    private String subInfoHistoryKey;//子配置子项对应的历史接口key
    private String subInfoDialogTip;//子配置子项弹窗时需要显示的文字
    private String subInfoControlWarningTip;//子配置子项控制失败时需要显示的文字内容
    private String subInfoDisplayNameTip;//子配置子项二级配置的子条目显示
    private String subInfoH5;//子配置子项点击显示的H5
    private String subInfoPhone;//子配置子项通过拨打电话实现

    /**
     * Defaults to false and is read through getSubInfoRefreshNotShow rather than an is-prefixed
     * getter.
     */
    private boolean subInfoRefreshNotShow;//子配置子项控制后是否刷新子配置子条目显示

    /**
     * 子项类型，取值如 TYPE_CHECK_EXIST_BY_IOT
     */
    private int subInformationType;

    /**
     * The only type constant declared here; subInformationType defaults to 0, which matches no
     * constant in this class.
     */
    public static final int TYPE_CHECK_EXIST_BY_IOT = 3;

    /**
     * Leaves every field null, false or 0, to be filled through the setters.
     */
    public SubInformation() {}

    /**
     *
     * @param key 和子项对应的查询key
     * @param iconUrl 显示的icon
     * @param displayName 显示的name
     * @param valueFormat 显示的value
     */
    public SubInformation(String key, String iconUrl, String displayName, String valueFormat) {
        // Only these four fields are set; all control, tip and type fields keep their defaults.
        this.key = key;
        this.iconUrl = iconUrl;
        this.displayName = displayName;
        this.valueFormat = valueFormat;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getSubInfoControlKey() {
        return subInfoControlKey;
    }

    public String getSubInfoControlValue() {
        return subInfoControlValue;
    }

    public String getSubInfoControlWarningTip() {
        return subInfoControlWarningTip;
    }

    public String getSubInfoDialogTip() {
        return subInfoDialogTip;
    }

    public String getSubInfoDisplayNameTip() {
        return subInfoDisplayNameTip;
    }

    public String getSubInfoH5() {
        return subInfoH5;
    }

    public String getSubInfoHistoryKey() {
        return subInfoHistoryKey;
    }

    public String getSubInfoPhone() {
        return subInfoPhone;
    }

    public boolean getSubInfoRefreshNotShow() {
        return subInfoRefreshNotShow;
    }

    /**
     * Stays 0 unless setSubInformationType was called; compare the result with
     * TYPE_CHECK_EXIST_BY_IOT.
     */
    public int getSubInformationType() {
        return subInformationType;
    }

    public String getValueFormat() {
        return valueFormat;
    }

    public boolean isNormalItem() {
        return isNormalItem;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Writes the isNormalItem field, which the getter isNormalItem reads.
     */
    public void setNormalItem(boolean normalItem) {
        isNormalItem = normalItem;
    }

    public void setSubInfoControlKey(String subInfoControlKey) {
        this.subInfoControlKey = subInfoControlKey;
    }

    public void setSubInfoControlValue(String subInfoControlValue) {
        this.subInfoControlValue = subInfoControlValue;
    }

    public void setSubInfoControlWarningTip(String subInfoControlWarningTip) {
        this.subInfoControlWarningTip = subInfoControlWarningTip;
    }

    public void setSubInfoDialogTip(String subInfoDialogTip) {
        this.subInfoDialogTip = subInfoDialogTip;
    }

    public void setSubInfoDisplayNameTip(String subInfoDisplayNameTip) {
        this.subInfoDisplayNameTip = subInfoDisplayNameTip;
    }

    public void setSubInfoH5(String subInfoH5) {
        this.subInfoH5 = subInfoH5;
    }

    public void setSubInfoHistoryKey(String subInfoHistoryKey) {
        this.subInfoHistoryKey = subInfoHistoryKey;
    }

    public void setSubInfoPhone(String subInfoPhone) {
        this.subInfoPhone = subInfoPhone;
    }

    public void setSubInfoRefreshNotShow(boolean subInfoRefreshNotShow) {
        this.subInfoRefreshNotShow = subInfoRefreshNotShow;
    }

    public void setSubInformationType(int subInformationType) {
        this.subInformationType = subInformationType;
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }
}
