package com.evrerel.universalapp.zhangting;

import android.content.Context;

import com.evrerel.universalapp.auth.LoginManager2;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.sdk.LoginCallback;

/**
 * The SDK session of the deep-link entrance: logs in again as the user of the last login (the
 * phone LoginManager2 keeps in BaseConfig.hejiaqinUrl), keeping the login state, and resets it.
 */
public class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, LoginCallback callback) {
        LoginManager2.getInstance().loginQuick(BaseConfig.hejiaqinUrl, callback);
    }

    public void resetSession() {
        LoginManager2.getInstance().clearLoginState();
    }
}
