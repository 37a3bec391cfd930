/*
 * Lazily created singleton that forwards login to LoginManager2. On logout it clears that login
 * state first, then asks the smart-home module, when present, to log out.
 */
package com.evrerel.universalapp.sdk;

import com.evrerel.universalapp.auth.LoginManager2;
import com.evrerel.universalapp.util.Logger2;

public class LoginManager {

    private static final Logger2 LOGGER = Logger2.getLogger(LoginManager.class.getSimpleName());

    private static LoginManager instance;
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }


    /**
     * 用户登录
     * @param userName 用户名
     * @param password 用户密码
     * @param callback LoginCallback
     */
    public void login(String userName, String password, final LoginCallback callback) {
        LoginManager2.getInstance().login(userName, password, callback);
    }

    /**
     * 登出sdk，清除sdk内部的登录态，并通知家居模块登出
     */
    public void sdkLogout() {
        LoginManager2.getInstance().clearLoginState();
        // The module instance may be null, so it is checked before logout is called.
        if (SmartHomeModuleInterface.getInstance() != null) {
            SmartHomeModuleInterface.getInstance().logout();
        }
    }
}
