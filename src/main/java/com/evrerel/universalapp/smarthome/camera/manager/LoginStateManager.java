/*
 * Keeps the app's login status both in memory and in the sp_name_app preferences, where -1 means
 * logged out or not yet read. saveLoginInfo stores the token and then marks the status as 1.
 * getLoginStatus reads the stored value only while the cached one is still -1, and logout resets
 * it and drops the stored status and token. Status changes and lazy reads synchronize on one lock
 * object.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.Logger2;

public class LoginStateManager {

    public static volatile LoginStateManager instance;
    public Logger2 logger = Logger2.getLogger(LoginStateManager.class.getSimpleName());
    public int loginStatus = -1;
    public Object lock = new Object();
    public PreferenceStore prefs = new PreferenceStore(CommonResource.getInstance().getContext(), "sp_name_app");

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static LoginStateManager getInstance() {
        if (instance == null) {
            synchronized (LoginStateManager.class) {
                if (instance == null) {
                    instance = new LoginStateManager();
                }
            }
        }
        return instance;
    }

    public void logout() {
        synchronized (lock) {

            loginStatus = -1;

            prefs.remove("key_login_status");
            prefs.remove("key_user_token");
        }
    }

    public void setLoginStatus(int status) {
        synchronized (lock) {
            loginStatus = status;

            prefs.put("key_login_status", status);

        }
    }

    public void saveLoginInfo(String token, String zdkUserId) {
        // The token is stored as the user id in AccountInfo2 and BaseConfig.deviceToken (the
        // user_id of the platform's requests) and also persisted under key_user_token.
        AccountInfo2.getInstance().setUserId(token);
        BaseConfig.deviceToken = token;

        prefs.put("key_user_token", token);
        // An empty zdkUserId keeps any previously stored value and is only logged.
        if (!TextUtils.isEmpty(zdkUserId)) {
            prefs.put("key_zdk_user_id", zdkUserId);
        } else {
            Logger2.getLogger("LoginManager").debug("zdkUserId is null");
        }
        setLoginStatus(1);
    }

    public int getLoginStatus() {
        synchronized (lock) {
            if (loginStatus == -1) {
                // The stored default is also -1, so while no status is saved every call reads the
                // preferences again.
                loginStatus = (int) prefs.get("key_login_status", -1);
            }
        }
        return loginStatus;
    }
}
