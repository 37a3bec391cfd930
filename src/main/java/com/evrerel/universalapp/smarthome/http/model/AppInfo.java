package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * An app (plug-in) of the device pages: its company, version and the URL of its package.
 */
public class AppInfo implements Serializable {

    private String companyId;
    private String appVersion;
    private String actionUrl;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
