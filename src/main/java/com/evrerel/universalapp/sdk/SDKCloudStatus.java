package com.evrerel.universalapp.sdk;

/**
 * Status of the host app's cloud-storage offer, passed on to the cloud pages as appStatus.
 */
public enum SDKCloudStatus {
    /** The app is under review: cloud storage is not sold. */
    VERITFY(0),
    /** Cloud storage can be bought. */
    NORMAL(1);

    private final int status;

    SDKCloudStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
