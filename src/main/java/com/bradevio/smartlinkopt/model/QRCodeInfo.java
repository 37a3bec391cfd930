/*
 * Builds QR-code payload data for the signed-in user. The constructors take the Wi-Fi details and
 * a SecurityType, fill in the account name, password and locale from VIoTUserInfoCenter and
 * LocaleUtils, and leave the text encoding to QRCodeInfoBase.
 */
package com.bradevio.smartlinkopt.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;

public class QRCodeInfo extends QRCodeInfoBase {

    private static String TAG = "QRCodeInfo";

    /**
     * Each constant's value becomes the base security number; Visible's -1 makes
     * QRCodeInfoBase.toString omit the security line.
     */
    public enum SecurityType {
        Visible(-1),
        OpenNetwork(0),
        WPA(1),
        WPA2(2),
        WEP(3),
        WPAWPA2(4);

        private final int value;

        private SecurityType(int mode) {
            this.value = mode;
        }

        public int getValue() {
            return this.value;
        }
    }
    private SecurityType securityType;

    public void setSecurityType(SecurityType type) {
        this.securityType = type;
        setSecurity(type.getValue());
    }

    public QRCodeInfo(String qrcodekey, String wifissid, String wifipwd, SecurityType mode) {
        this(qrcodekey, wifissid, wifipwd, mode, "");
    }

    public QRCodeInfo(String qrcodekey, String wifissid, String wifipwd, SecurityType mode, String userKey) {
        // Security starts at -1 and the user fields start empty; the lines below overwrite them,
        // and mode must be non-null for setSecurityType.
        super("", "", wifissid, wifipwd, qrcodekey, -1, "", userKey);
        VIoTUserInfoCenter userInfoCenter = VIoTUserInfoCenter.getInstance();
        String username = userInfoCenter.getAccount();
        setUserName(username);
        String password;
        if(!TextUtils.isEmpty(userInfoCenter.getShortToken())){
            password = userInfoCenter.getShortToken();
            CLLog.d(TAG, "use shortToken");
        }else{
            password = userInfoCenter.getPassword();
            CLLog.d(TAG, "shortToken is empty, use password (is empty): " + TextUtils.isEmpty(password));
        }
        setUserPassword(password);
        setLocale(LocaleUtils.getLocale(true));
        setSecurityType(mode);
    }

    @Override
    public QRCodeInfo clone() {
        return new QRCodeInfo(getQrcodeKey(),
                getWifiSSID(),
                getWifiPassword(),
                getSecurityType(),
                getUserKey());
    }

    public SecurityType getSecurityType(){
        return securityType;
    }
}
