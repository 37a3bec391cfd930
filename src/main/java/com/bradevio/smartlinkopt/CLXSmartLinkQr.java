package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.bradevio.smartlinkopt.model.QRCodeInfo;

/**
 * QR-code binding: the camera reads the Wi-Fi network and the user's credentials from the QR
 * codes the app shows.
 */
public class CLXSmartLinkQr {
    private final String account;
    private final String packageName;
    private final String qrcodeKey;
    private final String ssid;
    private final String password;
    private final int securityType;
    private String userKey = "";

    public CLXSmartLinkQr(String account, String packageName, String userPassword, String appRegion, String qrcodeKey,
                          String ssid, String password, int securityType) {
        this.account = account;
        this.packageName = packageName;
        this.qrcodeKey = qrcodeKey;
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /** Code 0 when there is a network to put in the codes, 1 otherwise. */
    public void prepare(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        boolean ready = !TextUtils.isEmpty(ssid);
        callback.onResponse(new CLXSmartLinkResponse(ready ? 0 : 1, ready ? null : "no Wi-Fi network", null));
    }

    /** The QR code texts: one code, or two when the content is too long for one. */
    public void start(CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        QRCodeInfo info = new QRCodeInfo(qrcodeKey, ssid, password, securityType(securityType), userKey);
        callback.onResponse(new CLXSmartLinkResponse(0, null, info.toStringArray()));
    }

    private static QRCodeInfo.SecurityType securityType(int value) {
        for (QRCodeInfo.SecurityType type : QRCodeInfo.SecurityType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return QRCodeInfo.SecurityType.WPAWPA2;
    }
}
