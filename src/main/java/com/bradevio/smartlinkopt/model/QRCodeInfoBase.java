/*
 * Holds QR-code provisioning fields and turns them into newline-separated text for one or two QR
 * codes. toString picks one of three layouts, toStringPart1 and toStringPart2 split the same
 * fields, and toStringArray chooses the split when the text reaches 76 characters. Passwords pass
 * through strEncrytp, a random shift over printable ASCII whose shift amount is appended as the
 * last character. When encryptAll is set, each finished text is shifted once more. equals and
 * hashCode treat null and empty strings alike.
 */
package com.bradevio.smartlinkopt.model;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QRCodeInfoBase implements Cloneable {

    /**
     * Texts of this many characters or more are split in two by toStringArray.
     */
    private final static int QRCODE_MAX_LENGTH = 76;
    /**
     * Only bytes from '!' to '~' (94 values) are shifted; spaces, newlines and non-ASCII UTF-8
     * bytes pass through unchanged, so line separators survive encryptAll and UTF-8 stays valid.
     */
    private final static int MAX_CHAR = 0x7e;
    private final static int MIN_CHAR = 0x21;

    private String locale;
    private String qrcodekey;
    private String username;
    private String userpassword;
    private String wifissid;
    private String wifipassword;
    private int security = -1;
    private String userKey;

    private boolean encryptAll = false;
    private boolean thirdParty = false;

    public boolean isEncryptAll() {
        return encryptAll;
    }

    public void setEncryptAll(boolean encryptAll) {
        this.encryptAll = encryptAll;
    }


    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public QRCodeInfoBase() {

    }

    public QRCodeInfoBase(String username, String userpassword, String wifissid, String wifipassword, String qrcodekey, int security, String appRegion) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = appRegion;
    }

    public QRCodeInfoBase(String username, String userpassword, String wifissid, String wifipassword, String qrcodekey, int security, String locale, String userkey) {
        this.username = username;
        this.userpassword = userpassword;
        this.wifissid = wifissid;
        this.wifipassword = wifipassword;
        this.qrcodekey = qrcodekey;
        this.security = security;
        this.locale = locale;
        this.userKey = userkey;
    }

    /**
     * Shifts one byte by hv = totalLen² + idx·moveBit, wrapping inside the printable range; the
     * decrypt branch undoes it. Example: totalLen 3, idx 1, moveBit 5 gives hv 14, so 'A' (65)
     * becomes 'O' (79). '|' (124) overflows: td is 2, (14-2)%94+33 is 45, which is '-'. Decrypting
     * '-' gives td 12, then 126-(14-12) is 124 again.
     */
    private static byte byteEncrytp(byte inData, int moveBit, int idx, int totalLen, boolean isencrypt) {
        byte outData = inData;
        int hv = totalLen * totalLen + idx * moveBit;

        if (outData >= MIN_CHAR && outData <= MAX_CHAR) {
            if (isencrypt) {
                if ((outData + hv) > MAX_CHAR) {
                    int td = MAX_CHAR - outData;
                    outData = (byte) (((hv - td) % (MAX_CHAR - MIN_CHAR + 1)) + MIN_CHAR);
                } else {
                    outData = (byte) (outData + hv);
                }
            } else {
                if ((outData - MIN_CHAR) < hv) {
                    int td = outData - MIN_CHAR;
                    outData = (byte) (MAX_CHAR - ((hv - td) % (MAX_CHAR - MIN_CHAR + 1)));
                } else {
                    outData = (byte) (outData - hv);
                }
            }
        }
        return outData;
    }

    /**
     * Returns the MD5 digest of the text's default-charset bytes as 32 lowercase hex characters.
     * Null input gives null, and a missing MD5 provider gives an empty string.
     */
    private String getHexString(String algorithm) {
        if (algorithm == null) {
            return null;
        }
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(algorithm.getBytes());
            byte byteArray[] = mDigest.digest();
            String shaHex = "";
            for (int i = 0; i < byteArray.length; i++) {
                shaHex = Integer.toHexString(byteArray[i] & 0xFF);
                // Pads single-digit bytes, e.g. 0x0a becomes "0a" rather than "a", so each byte
                // takes exactly two characters.
                while (shaHex.length() < 2) {
                    shaHex = 0 + shaHex;
                }
                hexString.append(shaHex);
            }
        } catch (NoSuchAlgorithmException e) {
            System.out.print("NoSuchAlgorithmException " + e.toString());
        }
        return hexString.toString();
    }

    /**
     * Null and empty count as equal here, matching hashOf, which hashes both to 0, so equals and
     * hashCode agree.
     */
    private boolean isSameString(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) return true;
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) return false;
        return s1.equals(s2);
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public static String strEncrytp(String strin) {
        try {
            // The shift is random in 0..79 per call, so the same input gives different output each
            // time; it is appended as char hv+0x21 so a reader can recover it.
            int hv = (int) (Math.random() * 80);
            byte inData[];
            inData = strin.getBytes("UTF-8");
            for (int i = 0; i < inData.length; i++) {
                // totalLen is the UTF-8 byte count, not the character count.
                inData[i] = byteEncrytp(inData[i], hv, i, inData.length, true);
            }
            String outString = new String(inData, "UTF-8");

            // Shifted bytes stay ASCII and others are untouched, so the output is the input's
            // characters plus this one; its length does not vary between calls.
            char v1 = (char) (hv + 0x21);
            outString = new String(inData, "UTF-8");
            outString = outString + v1;

            return outString;
        } catch (Exception e) {
        }
        // Reached on any exception, including a null strin, so a null password becomes an empty
        // field.
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts an obj of this object's class or a subclass of it; null fails isInstance and
        // gives false.
        boolean isobj = getClass().isInstance(obj);
        if (!isobj) return false;

        QRCodeInfoBase et = (QRCodeInfoBase) obj;

        return (isSameString(username, et.username) &&
                isSameString(userpassword, et.userpassword) &&
                isSameString(wifissid, et.wifissid) &&
                isSameString(wifipassword, et.wifipassword) &&
                isSameString(qrcodekey, et.qrcodekey) &&
                isSameString(locale, et.locale) &&
                isSameString(String.valueOf(encryptAll), String.valueOf(et.encryptAll)) &&
                isSameString(String.valueOf(thirdParty), String.valueOf(et.thirdParty)) &&
                isSameString(userKey, et.userKey) &&
                security == et.security);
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

    @Override
    public String toString() {
        String strUserPSW = strEncrytp(this.userpassword);
        String strWIFIPSW = strEncrytp(this.wifipassword);
        //security 、 userKey optional value

        String strout;
        // Third-party layout: user name, MD5 hex of the password, SSID and the Wi-Fi password as
        // given, with no key, locale or security.
        if (thirdParty) {
            strout = this.username + "\n" + getHexString(this.userpassword) + "\n" + this.wifissid + "\n" + this.wifipassword;
        } else if (security >= 0) {
            strout = this.qrcodekey + "\n" + this.username + "\n" + strUserPSW + "\n" + this.wifissid + "\n" + strWIFIPSW + "\n" + this.locale + "\n" + String.valueOf(security);
            if (!TextUtils.isEmpty(userKey)) {
                strout = strout + "\n" + userKey;
            }
        } else {
            strout = this.qrcodekey + "\n" + this.username + "\n" + strUserPSW + "\n" + this.wifissid + "\n" + strWIFIPSW + "\n" + this.locale;
            // Without security the seventh line is left empty, so the user key still lands on the
            // eighth line.
            if (!TextUtils.isEmpty(userKey)) {
                strout = strout + "\n" + "\n" + userKey;
            }
        }

        // The whole text, newlines included, is shifted again and gains a second trailing shift
        // character.
        if(encryptAll) {
            strout = strEncrytp(strout);
        }

        return strout;
    }

    /**
     * Splits the info into two parts when it is too long for a single QR code.
     */
    public String[] toStringArray() {
        String[] strArray;
        // toString differs per call but its length depends only on field lengths, so this check
        // and the text stored below agree.
        if (toString().length() >= QRCODE_MAX_LENGTH) {
            strArray = new String[2];
            strArray[0] = toStringPart1();
            strArray[1] = toStringPart2();
        } else {
            strArray = new String[1];
            strArray[0] = toString();
        }

        return strArray;
    }

    /**
     * part 1: qrcode key, user name and password
     */
    public String toStringPart1() {
        String text;

        if (thirdParty) {
            // The leading "1" or "2" tells a reader which part it holds; the third-party part 1
            // carries no qrcode key.
            text = "1" + this.username + "\n" + getHexString(this.userpassword) + "\n";
        } else {
            String strUserPSW = strEncrytp(this.userpassword);
            text = "1"  + this.qrcodekey + "\n" + this.username + "\n" + strUserPSW + "\n";
        }

        if (encryptAll) {
            text = strEncrytp(text);
        }

        return text;
    }

    /**
     * part 2: wifi info, locale, security and user key
     */
    public String toStringPart2() {
        String text;

        if (thirdParty) {
            text = "2" + this.wifissid + "\n" + this.wifipassword;
        } else {
            String strWIFIPSW = strEncrytp(this.wifipassword);

            if (security >= 0) {
                // Part 2 repeats the qrcode key so it can be matched with part 1; the trailing
                // newline leaves the user key as the last line.
                text = "2" + this.qrcodekey + "\n" + this.wifissid + "\n" + strWIFIPSW + "\n" + this.locale + "\n" + String.valueOf(security) + "\n";
                if (!TextUtils.isEmpty(userKey)) {
                    text = text + userKey;
                }
            } else {
                text = "2" + this.qrcodekey + "\n" + this.wifissid + "\n" + strWIFIPSW + "\n" + this.locale + "\n";
                // As in toString, an empty line fills the missing security slot before the user
                // key.
                if (!TextUtils.isEmpty(userKey)) {
                    text = text + "\n" + userKey;
                }
            }
        }

        if(encryptAll) {
            text = strEncrytp(text);
        }

        return text;
    }

    @Override
    public QRCodeInfoBase clone() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Builds a new QRCodeInfoBase and copies each field, so the copy's class is QRCodeInfoBase
        // for any subclass that does not override clone.
        QRCodeInfoBase clone = new QRCodeInfoBase();
        clone.username = this.username;
        clone.userpassword = this.userpassword;
        clone.wifissid = this.wifissid;
        clone.wifipassword = this.wifipassword;
        clone.qrcodekey = this.qrcodekey;
        clone.locale = this.locale;
        clone.encryptAll = this.encryptAll;
        clone.thirdParty = this.thirdParty;
        clone.security = this.security;
        clone.userKey = this.userKey;

        return clone;
    }

    public String getLocale() {
        return locale;
    }

    public String getQrcodeKey() {
        return qrcodekey;
    }

    public int getSecurity() {
        return security;
    }

    public String getUserName() {
        return username;
    }

    public String getUserPassword() {
        return userpassword;
    }

    public String getWifiPassword() {
        return wifipassword;
    }

    public String getWifiSSID() {
        return wifissid;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setQrcodeKey(String qrcodekey) {
        this.qrcodekey = qrcodekey;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setUserPassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public void setWifiPassword(String wifipassword) {
        this.wifipassword = wifipassword;
    }

    public void setWifiSSID(String wifissid) {
        this.wifissid = wifissid;
    }
}
