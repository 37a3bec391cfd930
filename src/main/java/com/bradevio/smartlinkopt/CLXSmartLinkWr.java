package com.bradevio.smartlinkopt;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

/**
 * Wired binding: the app finds the camera on the local network by its verify code. The camera is a
 * device this build has none of (plain stand-in): prepare accepts, and no camera answers.
 */
public class CLXSmartLinkWr {
    public CLXSmartLinkWr(String account, String packageName, String userPassword, String appRegion, String verifyCode,
                          String apiKey, int channel) {
    }

    public void prepare(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        callback.onResponse(new CLXSmartLinkResponse(0, null, null));
    }

    public void start(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        callback.onResponse(new CLXSmartLinkResponse(-1, "no camera answered on the local network", null));
    }
}
