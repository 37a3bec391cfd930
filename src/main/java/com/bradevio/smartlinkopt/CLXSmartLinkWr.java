package com.bradevio.smartlinkopt;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.bradevio.smartlinkopt.stub.WiredLine;

/**
 * Wired binding: the app finds the camera on the local network by its verify code. The camera is a
 * device (plain stand-in): prepare accepts, and start answers 0 when a camera of that code is on
 * the line (WiredLine), which binds itself to the account, -1 when none answers.
 */
public class CLXSmartLinkWr {
    private final String account;
    private final String verifyCode;

    public CLXSmartLinkWr(String account, String packageName, String userPassword, String appRegion, String verifyCode,
                          String apiKey, int channel) {
        this.account = account;
        this.verifyCode = verifyCode;
    }

    public void prepare(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        callback.onResponse(new CLXSmartLinkResponse(0, null, null));
    }

    public void start(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        if (WiredLine.answers(verifyCode)) {
            WiredLine.bind(verifyCode, account);
            callback.onResponse(new CLXSmartLinkResponse(0, null, null));
        } else {
            callback.onResponse(new CLXSmartLinkResponse(-1, "no camera answered on the local network", null));
        }
    }
}
