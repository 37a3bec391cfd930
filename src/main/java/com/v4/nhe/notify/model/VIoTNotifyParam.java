/*
 * Mutable holder for the values registerNotify forwards to the notification service: device token,
 * OS type, app package and version, locale and time-zone id. No field is validated, so any field
 * left unset is passed on as null, or as 0 for osType.
 */
package com.v4.nhe.notify.model;

public class VIoTNotifyParam {
    private String appBundleId; // app package name
    private String appVersion; // app version
    /**
     * Sent by registerNotify as the first argument of registerNotice.
     */
    private String deviceToken;// Device token of notification service
    private String locale;//the system’s language
    private int osType;//operating system type
    private String timeZoneID; //timezone ID

    public String getAppBundleId() {
        return appBundleId;
    }

    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getTimeZoneID() {
        return timeZoneID;
    }

    public void setTimeZoneID(String timeZoneID) {
        this.timeZoneID = timeZoneID;
    }
}
