package com.v4.nhe.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds the account and WiFi parameters that are put into the QRCode for binding a device.
 */
public class VIoTQRCodeInfoBase implements Cloneable {

    private String username;
    private String userpassword;
    private String wifissid;
    private String wifipassword;
    private String qrcodekey;
    private int security = -1;
    private String locale;
    private boolean encryptAll = false;
    private boolean thirdParty = false;
    private String userKey;

    private static final int MIN_CHAR = 33;
    private static final int MAX_CHAR = 126;
    private static final int QRCODE_MAX_LENGTH = 76;

    private static byte byteEncrytp(byte orgByte, int startChar, int pos, int len, boolean isEncrytp){
        int dryed;
        byte result = orgByte;


        //Calculate number
        dryed = (startChar*pos + len*len);

        //Must be in the range
        if (orgByte >= MIN_CHAR && orgByte <= MAX_CHAR) {
            if (isEncrytp) {
                //Move right
                dryed += result;
                result = (byte) (dryed > MAX_CHAR? MIN_CHAR + (dryed-MAX_CHAR)%(MAX_CHAR-MIN_CHAR+1) : dryed);
            } else {
                //Move left
                int offset = result - MIN_CHAR;
                result = (byte) (offset < dryed ? MAX_CHAR - (dryed - offset) % (MAX_CHAR-MIN_CHAR + 1) : result - dryed);
            }
        }
        return result;
    }
    private String getHexString(String string)
    {
        if (string == null)
            return null;

        StringBuffer result = new StringBuffer();
        String temp = string;

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(temp.getBytes());
            byte[] messageDigest = digest.digest();

            for (int number = 0; number < messageDigest.length; number++) {
                String addMMdS = Integer.toHexString(0xFF & messageDigest[number]);

                while (addMMdS.length() < 2)
                    addMMdS = "0" + addMMdS;
                result.append(addMMdS);
            }

        } catch (NoSuchAlgorithmException e) {
            System.out.print("NoSuchAlgorithmException " + e.toString());
        }

        return result.toString();
    }
    private boolean isSameString(String source, String dest) {
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(dest)) {
            return true;
        } else if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest)) {
            return false;
        } else if (source.equals(dest)) {
            return true;
        } else {
            return false;
        }
    }

    public static String strEncrytp(String content) {
        try {
            int randValue = (int) (Math.random() * 80);
            byte[] dataArray = content.getBytes("UTF-8");

            for(int i = 0; i < dataArray.length; i ++) {
                dataArray[i] = byteEncrytp(dataArray[i], randValue, i, dataArray.length, true);
            }
            new String(dataArray, "UTF-8");
            return new String(dataArray, "UTF-8") + (char)(randValue + MIN_CHAR);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean equals(Object object) {
        if(!(getClass().isInstance(object))) {
            return false;
        }

        VIoTQRCodeInfoBase compareTarget = (VIoTQRCodeInfoBase)object;

        return isSameString(username, compareTarget.username)
                && isSameString(userpassword, compareTarget.userpassword)
                && isSameString(wifissid, compareTarget.wifissid)
                && isSameString(wifipassword, compareTarget.wifipassword)
                && isSameString(qrcodekey, compareTarget.qrcodekey)
                && isSameString(locale, compareTarget.locale)
                && isSameString(String.valueOf(encryptAll), String.valueOf(compareTarget.encryptAll))
                && isSameString(String.valueOf(thirdParty), String.valueOf(compareTarget.thirdParty))
                && isSameString(userKey, compareTarget.userKey)
                && security == compareTarget.security;
    }

    @Override
    public int hashCode() {
        int result = hashOf(username);
        result = 31 * result + hashOf(userpassword);
        result = 31 * result + hashOf(wifissid);
        result = 31 * result + hashOf(wifipassword);
        result = 31 * result + hashOf(qrcodekey);
        result = 31 * result + hashOf(locale);
        result = 31 * result + hashOf(userKey);
        result = 31 * result + (encryptAll ? 1 : 0);
        result = 31 * result + (thirdParty ? 1 : 0);
        result = 31 * result + security;
        return result;
    }

    private static int hashOf(String s) {
        return TextUtils.isEmpty(s) ? 0 : s.hashCode();
    }

    /**
     * Get the whole QRCode info.
     * @return QRCode information string
     */
    @Override
    public String toString() {
        String result;
        if (thirdParty) {
            result = username + "\n" +
                    getHexString(userpassword) + "\n" +
                    wifissid + "\n" +
                    wifipassword;
        } else {
            if (security >= 0) {
                result = qrcodekey + "\n" +
                        username + "\n" +
                        strEncrytp(userpassword) + "\n" +
                        wifissid + "\n" +
                        strEncrytp(wifipassword) + "\n" +
                        locale + "\n" +
                        String.valueOf(security);
                if (!TextUtils.isEmpty(userKey))
                    result += ("\n" + userKey);
            } else {
                result = qrcodekey + "\n" +
                        username + "\n" +
                        strEncrytp(userpassword) + "\n" +
                        wifissid + "\n" +
                        strEncrytp(wifipassword) + "\n" +
                        locale;
                if (!TextUtils.isEmpty(userKey))
                    result += ("\n" + "\n" + userKey);
            }
        }

        if (encryptAll) {
            result = strEncrytp(result);
        }
        return result;
    }

    /**
     * Splits the QRCode content into two parts when it is too long for a single QRCode.
     * @return multi string for multi QRCode
     */
    public String[] toStringArray() {
        String[] qrcodeStringArray;
        if (toString().length() >= QRCODE_MAX_LENGTH) {
            qrcodeStringArray = new String[2];
            qrcodeStringArray[0] = toStringPart1();
            qrcodeStringArray[1] = toStringPart2();
        } else  {
            qrcodeStringArray = new String[1];
            qrcodeStringArray[0] = toString();
        }
        return qrcodeStringArray;
    }

    /**
     * Use this API to generate the first and second QRCode with fixed array to make APP directly to use.
     * @return The first part of the QRCode information string.
     */
    public String toStringPart1() {
        String result;
        if (thirdParty) {
            result = "1" +
                    username + "\n" +
                    getHexString(userpassword) + "\n";

        } else {
            result = "1" +
                    qrcodekey + "\n" +
                    username + "\n" +
                    strEncrytp(userpassword) + "\n";
        }
        if (encryptAll) {
            result = strEncrytp(result);
        }
        return result;
    }

    /**
     * Use this API to generate the first and second QRCode with fixed array to make APP directly to use.
     * @return The second part of the QRCode information string.
     */
    public String toStringPart2() {
        String result;
        if (thirdParty) {
            result = "2" +
                    wifissid + "\n" +
                    wifipassword;
        } else {
            if (security >= 0) {
                result = "2" +
                        qrcodekey + "\n" +
                        wifissid + "\n" +
                        strEncrytp(wifipassword) + "\n" +
                        locale + "\n" +
                        String.valueOf(security) + "\n";
                if (!TextUtils.isEmpty(userKey))
                    result += userKey;
            } else {
                result = "2" +
                        qrcodekey + "\n" +
                        wifissid + "\n" +
                        strEncrytp(wifipassword) + "\n" +
                        locale + "\n";
                if (!TextUtils.isEmpty(userKey))
                    result += "\n" + userKey;
            }
        }

        if (encryptAll) {
            result = strEncrytp(result);
        }
        return result;
    }

    @Override
    public VIoTQRCodeInfoBase clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        VIoTQRCodeInfoBase ret = new VIoTQRCodeInfoBase();

        ret.username = username;
        ret.userpassword = userpassword;
        ret.wifissid = wifissid;
        ret.wifipassword = wifipassword;
        ret.qrcodekey = qrcodekey;
        ret.locale = locale;
        ret.encryptAll = encryptAll;
        ret.thirdParty = thirdParty;
        ret.security = security;
        ret.userKey = userKey;
        return ret;
    }

    public VIoTQRCodeInfoBase(String username, String userpassword, String wifissid,
                              String wifipassword, String qrcodekey, int security, String locale) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
    }

    public VIoTQRCodeInfoBase(String username, String userpassword, String wifissid,
                              String wifipassword, String qrcodekey, int security, String locale, String userKey) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
        this.userKey = userKey;
    }

    public VIoTQRCodeInfoBase() {
    }

    /**
     * Get the IOT language set.
     * @return locale string
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Get the QRCode key to bind the device.
     * @return QRCode content key string
     */
    public String getQrcodeKey() {
        return qrcodekey;
    }

    /**
     * Get the WiFi security content.
     * @return WiFi security correlation value
     */
    public int getSecurity() {
        return security;
    }

    /**
     * Get the user key content.
     * @return User key content string
     */
    public String getUserKey() {
        return userKey;
    }

    /**
     * Get the user name in the NHE user management content.
     * @return User name string in the NHE user management content
     */
    public String getUserName() {
        return username;
    }

    /**
     * Get the user password in the NHE user management content.
     * @return User password string in the NHE user management content
     */
    public String getUserPassword() {
        return userpassword;
    }

    /**
     * Get the wifi password correlation content.
     * @return Wifi password correlation string content
     */
    public String getWifiPassword() {
        return wifipassword;
    }

    /**
     * Get the wifi SSID correlation content.
     * @return Wifi SSID correlation string content
     */
    public String getWifiSSID() {
        return wifissid;
    }

    /**
     * Know if the QRCode content is all encrypted.
     * @return encrypted QRCode content or not
     */
    public boolean isEncryptAll() {
        return encryptAll;
    }

    /**
     * Know if the QRCode key is creating by third party.
     * @return is third party created QRCode or not
     */
    public boolean isThirdParty() {
        return thirdParty;
    }

    /**
     * Set the all the QRCode value is enrypted.
     * @param encryptAll all the QRCode value is enrypted or not
     */
    public void setEncryptAll(boolean encryptAll) {
        this.encryptAll = encryptAll;
    }

    /**
     * Set the IOT QRCode language.
     * @param locale The language for QRCode set
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Set the QRCode key to bind the device.
     * @param qrcodekey QRCode content key string
     */
    public void setQrcodeKey(String qrcodekey) {
        this.qrcodekey = qrcodekey;
    }

    /**
     * Set the QRCode security Type for WiFi.
     * Check the VIoTQRCodeInfo.SecurityType to get the details.
     * @param security WiFi security type value
     */
    public void setSecurity(int security) {
        this.security = security;
    }

    /**
     * Set the third part content for QRCode Content.
     * @param thirdParty the third part set or not
     */
    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    /**
     * Set the user key.
     * @param userKey The User key content
     */
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Set the user name in the NHE user management content.
     * @param username The user name set in the NHE user management content
     */
    public void setUserName(String username) {
        this.username = username;
    }

    /**
     * Set the user password in the NHE user management content.
     * @param userpassword The user password set in the NHE user management content
     */
    public void setUserPassword(String userpassword) {
        this.userpassword = userpassword;
    }


    /**
     * Set the wifi password correlation content.
     * @param wifipassword The Wifi password correlation string content
     */
    public void setWifiPassword(String wifipassword) {
        this.wifipassword = wifipassword;
    }

    /**
     * Set the wifi SSID correlation content.
     * @param wifissid The Wifi SSID correlation string content
     */
    public void setWifiSSID(String wifissid) {
        this.wifissid = wifissid;
    }

}
