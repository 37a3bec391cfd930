package com.bradevio.smartlinkopt;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

/**
 * Soft-AP binding: the phone joins the camera's hotspot and hands it the Wi-Fi network. The
 * camera is a device this build has none of (plain stand-in): prepare accepts, and no camera
 * answers on the hotspot.
 */
public class CLXSmartLinkAp {
    private String ssid;
    private String password;
    private int securityType;

    public CLXSmartLinkAp(String account, String packageName, String userPassword, String appRegion, int channel) {
    }

    public void setWifiInfo(String ssid, String password, int securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    public void prepare(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        callback.onResponse(new CLXSmartLinkResponse(0, null, null));
    }

    public void start(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        callback.onResponse(new CLXSmartLinkResponse(-1, "no camera answered on its hotspot", null));
    }
}
