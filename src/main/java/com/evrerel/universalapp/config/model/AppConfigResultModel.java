package com.evrerel.universalapp.config.model;

/**
 * The platform's answer to the app-config request: the config JSON text and when it last changed.
 */
public class AppConfigResultModel {
    private String data;
    private String updateTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
