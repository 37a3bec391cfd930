/*
 * Keeps the latest login status and its reason in one shared instance, which is created when the
 * holder class is first used. Callers record an outcome with setCurrentLoginStatus, which also
 * logs it, and read it back with the two getters. Until the first set, the status is null and the
 * message getter returns the prefix followed by "null".
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.util.Logger2;

public class LoginStatusManager {

    public enum LoginStatus {
        UNKNOWN, OTHER,
        HJQ_LOGIN_SUCCESS, HJQ_LOGIN_FAILED,
        KANHU_LOGIN_SUCCESS, KANHU_LOGIN_FAILED,
        CAMERA_SDK_LOGIN_SUCCESS, CAMERA_SDK_LOGIN_FAILED
    }

    /*-------------------------------------- 单例 --------------------------------------*/

    public static class InstanceHolder {
        public static LoginStatusManager instance = new LoginStatusManager();
    }

    /**
     * The private constructor leaves the holder's instance as the only one that can be created.
     */
    private LoginStatusManager() {}

    public static LoginStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    /*-------------------------------------- 属性 --------------------------------------*/

    private LoginStatus mCurrentLoginStatus;
    private String mMsg;

    /*-------------------------------------- 方法 --------------------------------------*/

    // 获取当前登录状态
    public LoginStatus getLoginStatus() {
        return mCurrentLoginStatus;
    }

    // 获取登录状态信息
    public String getLoginStatusMsg() {
        // The prefix is always added, so the result is never null or empty, even when no message
        // has been set.
        return "[LOGIN STATUS MANAGER] " + mMsg;
    }

    // 设置当前登录状态及原因，并打印日志
    public void setCurrentLoginStatus(LoginStatus status, String msg) {
        mCurrentLoginStatus = status;
        mMsg = msg;

        Logger2.getLogger("LoginStatusManager").log("status: " + status + ", msg: " + msg);
    }


}
