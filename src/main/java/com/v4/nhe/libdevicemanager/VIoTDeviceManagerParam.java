/*
 * Holds the options for VIoTDeviceManagerImpl's device-list requests: supportPaths, settingPaths
 * and settingCodes are passed to IDevice.getDeviceList in that order on both full and
 * single-device fetches. Setters store the given references without copying, and an unset list is
 * passed on as null.
 */
package com.v4.nhe.libdevicemanager;

import java.util.List;

import org.json.JSONArray;

public class VIoTDeviceManagerParam {
    private List<String> supportPaths;
    private List<String> settingPaths;
    private List<Integer> settingCodes;
    private JSONArray attachments;

    public JSONArray getAttachments() {
        return attachments;
    }

    public List<Integer> getSettingCodes() {
        return settingCodes;
    }

    public List<String> getSettingPaths() {
        return settingPaths;
    }

    public List<String> getSupportPaths() {
        return supportPaths;
    }

    public void setAttachments(JSONArray attachments) {
        this.attachments = attachments;
    }

    public void setSettingCodes(List<Integer> settingCodes) {
        this.settingCodes = settingCodes;
    }

    public void setSettingPaths(List<String> settingPaths) {
        this.settingPaths = settingPaths;
    }

    public void setSupportPaths(List<String> supportPaths) {
        this.supportPaths = supportPaths;
    }
}
