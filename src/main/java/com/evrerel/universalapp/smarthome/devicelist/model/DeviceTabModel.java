/*
 * A plain Serializable value object that holds a tab name, an integer tab type and an optional
 * action URL, each with a getter and a setter.
 */
package com.evrerel.universalapp.smarthome.devicelist.model;

import java.io.Serializable;

public class DeviceTabModel implements Serializable {
    private String tabName;
    private int tabType;
    private String actionUrl;

    public DeviceTabModel() {
    }

    /**
     * This constructor leaves actionUrl null until setActionUrl is called.
     */
    public DeviceTabModel(String tabName, int tabType) {
        this.tabName = tabName;
        this.tabType = tabType;
    }

    public DeviceTabModel(String tabName, int tabType, String actionUrl) {
        this.tabName = tabName;
        this.tabType = tabType;
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
