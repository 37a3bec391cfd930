/*
 * Fills every ${phoneNum} placeholder in a URL with the account from the constructor's UserInfo2,
 * run through HexAesCrypto first when the URL contains &isEncrypt=1. replace reports the result
 * through onSuccess and reports an empty account or any exception through onFail. It calls neither
 * callback when the placeholder is absent. matches performs the same search without rewriting.
 */
package com.evrerel.universalapp.index.bridge.processor;

import android.text.TextUtils;

import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.HexAesCrypto;
import com.evrerel.universalapp.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumReplacer implements PlaceholderReplacer {
    public static final Logger2 LOG = Logger2.getLogger(PhoneNumReplacer.class.getSimpleName());

    public UserInfo2 userModel;

    public PhoneNumReplacer(UserInfo2 userModel) {
        this.userModel = userModel;
    }

    @Override
    public void replace(String url, Callback2 callback) {
        if (callback == null) return;

        try {
            String pattern = "(\\$\\{phoneNum\\})";
            LOG.d("pattern --> " + pattern);
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            if (m.find()) {
                LOG.d("group --> " + m.group(0));
                String phone = userModel.getAccount();
                // A null or empty account fails with a message asking the user to log out and log
                // in again.
                if (!TextUtils.isEmpty(phone)) {
                    String v = "";
                    // This is a case-sensitive substring test on the whole URL, and the flag text
                    // is left in the rewritten URL.
                    if (url.contains("&isEncrypt=1")) {
                        String transformation = "AES/ECB/pkcs7padding";
                        String key = "REPLACE_WITH_KEY";
                        // The transformation string, the key bytes and the phone bytes go to
                        // aesEncrypt, and bytesToHex turns the result into the replacement text.
                        byte[] enc = HexAesCrypto.aesEncrypt(transformation, key.getBytes(), phone.getBytes());
                        v = HexAesCrypto.bytesToHex(enc);
                    } else {
                        v = phone;
                    }

                    callback.onSuccess(m.replaceAll(v));
                } else {
                    callback.onFail("您的登录信息已失效，请退出后重新登录");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("exception in encryption");
        }
    }

    @Override
    public boolean matches(String url) {
        try {
            String pattern = "(\\$\\{phoneNum\\})";
            Pattern r = Pattern.compile(pattern);

            Matcher m = r.matcher(url);
            return m.find();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
