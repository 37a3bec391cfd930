package com.evrerel.universalapp.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;

/**
 * Resources the whole SDK shares: the application context (set by SDKInitializer), the SDK's
 * preferences, the platform session of the signed-in user, and the display switches of the SDK.
 */
public class CommonResource {

    public static final String PREFERENCES_NAME = "hejiaqin_sdk";

    private static final CommonResource INSTANCE = new CommonResource();

    // Display switches; all off: the SDK shows its current pages.
    public boolean isOldUi;
    public boolean useOldUi;
    public boolean oldVersion;
    public boolean oldVersionStyle;
    public boolean useOldCamera;
    public boolean useOldCameraControl;
    public boolean demoEnabled;
    public boolean lockHidden;
    public boolean lockDisabled;
    public boolean flowTipsEnabled;

    private Context appContext;
    private String sessionId = "";

    public static CommonResource getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.appContext = application.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public SharedPreferences getSharedPreferences() {
        return appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    /** The session as the platform's cookie, "JSESSIONID=<id>", or "" when there is none. */
    public String getSessionCookie() {
        return TextUtils.isEmpty(sessionId) ? "" : "JSESSIONID=" + sessionId;
    }

    /** The platform session that the token service takes as its sid. */
    public String getAppId() {
        return sessionId;
    }

    public String getAppKey() {
        return sessionId;
    }

    public String getResource() {
        return sessionId;
    }

    /** The user's own token (LoginManager2.login keeps it in BaseConfig.secretKey). */
    public String getToken() {
        return BaseConfig.secretKey;
    }

    public String getThirdToken() {
        return BaseConfig.secretKey;
    }

    /** A stable id of this installation, kept in the SDK's preferences. */
    public String getDeviceId() {
        SharedPreferences sp = getSharedPreferences();
        String id = sp.getString("sp_device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("sp_device_id", id).apply();
        }
        return id;
    }
}
