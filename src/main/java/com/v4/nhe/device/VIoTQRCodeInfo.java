/*
 * Builds the device-binding QR payload from the caller's Wi-Fi details plus the signed-in account.
 * The constructor takes the user name, password and locale from VIoTUserInfoCenter and
 * LocaleUtils. It then maps a SecurityType onto the base class's integer security field, which
 * decides whether the base toString writes a security line.
 */
package com.v4.nhe.device;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;

public class VIoTQRCodeInfo extends VIoTQRCodeInfoBase{
    /**
     * Each constant carries the integer stored in the base security field; only Visible is
     * negative, and with it the base toString leaves out the security line.
     */
    public enum SecurityType {
        Visible(-1),
        OpenNetwork(0),
        WPA(1),
        WPA2(2),
        WEP(3),
        WPAWPA2(4)
        ;

        private final int value;

        SecurityType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static String TAG = "QRCodeInfo";

    private SecurityType securityType;


    /**
     * Create QRCode to bind the device.
     *
     * @param qrcodekey qrcode key.
     * @param wifissid wifi SSID of the mobile device user.
     * @param wifipassword wifi password of the mobile device user.
     * @param securityType wifi security Type
     */
    public VIoTQRCodeInfo(String qrcodekey, String wifissid, String wifipassword, SecurityType securityType) {
        this(qrcodekey, wifissid, wifipassword, securityType, "");
    }

    public VIoTQRCodeInfo(String qrcodekey, String wifissid, String wifipassword, SecurityType securityType, String userKey) {
        // User name, password and locale start empty and security starts at -1; all four are
        // overwritten below.
        super("", "", wifissid, wifipassword, qrcodekey, -1, "", userKey);
        VIoTUserInfoCenter userInfoCenter = VIoTUserInfoCenter.getInstance();
        setUserName(userInfoCenter.getAccount());
        String userPassword = "";

        // A non-empty short token is preferred over the stored password, and the log records only
        // whether the fallback is empty.
        if (!TextUtils.isEmpty(userInfoCenter.getShortToken())) {
            userPassword = userInfoCenter.getShortToken();
            CLLog.d(TAG, "use shortToken");
        } else {
            userPassword = userInfoCenter.getPassword();
            CLLog.d(TAG, "shortToken is empty, use password (is empty): " + TextUtils.isEmpty(userPassword));
        }
        setUserPassword(userPassword);
        setLocale(LocaleUtils.getLocale(true));
        setSecurityType(securityType);
    }

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public VIoTQRCodeInfo clone() {
        // This rebuilds through the constructor, so account, password and locale are read again
        // from VIoTUserInfoCenter and LocaleUtils instead of being copied.
        return new VIoTQRCodeInfo(getQrcodeKey(), getWifiSSID(), getWifiPassword(), getSecurityType(), getUserKey());
    }

    /**
     * The enum and the base integer are set together so getSecurityType and getSecurity agree.
     */
    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
        super.setSecurity(securityType.getValue());
    }

    public SecurityType getSecurityType() {
        return securityType;
    }
}
