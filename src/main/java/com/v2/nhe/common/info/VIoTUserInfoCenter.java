/*
 * Keeps the signed-in user's credentials, role flags and log settings in one shared instance.
 * setUserInfo stores token, short token, account, unified id, password and uid, then tells
 * VIoTDispatcher of a login. clearUserInfo blanks those same six fields and dispatches a logout,
 * while loginError only dispatches an error. isLoggedIn reads the stored account, password and
 * token, so its answer follows these calls. refToken, refreshTokenInterval, primary, share and the
 * log fields change only through their own setters.
 */
package com.v2.nhe.common.info;

import android.text.TextUtils;

import com.v2.nhe.common.dispatch.VIoTDispatcher;

public class VIoTUserInfoCenter {
    private String token;
    private String shortToken;
    private String account;
    private String unifiedId;
    private String password;
    private long uid;
    /**
     * Defaults to twelve hours in milliseconds: 1000 * 60 * 60 * 12 = 43,200,000.
     */
    private long refreshTokenInterval = 1000L * 60 * 60 * 12;
    private String refToken;
    public boolean primary;
    public boolean share;

    public int logLevel = 0;

    public boolean logStatus = false;

    private VIoTUserInfoCenter() {

    }

    public static VIoTUserInfoCenter getInstance() {
        return UserInfoCenterHolder.getInstance();
    }

    public static class UserInfoCenterHolder {
        private static final VIoTUserInfoCenter instance =
                new VIoTUserInfoCenter();

        private UserInfoCenterHolder() {

        }

        public static VIoTUserInfoCenter getInstance() {
            return instance;
        }


    }

    public void clearUserInfo() {
        // Strings become empty rather than null, and TextUtils.isEmpty treats both the same, so
        // isLoggedIn returns false after this; refToken and the flags keep their values.
        token = "";
        shortToken = "";
        account = "";
        unifiedId = "";
        password = "";
        uid = 0;
        // Runs only after all six fields are cleared.
        VIoTDispatcher.getInstance().dispatchUserLogout();
    }

    public String getAccount() {
        return account;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getPassword() {
        return password;
    }

    public String getRefToken() {
        return refToken;
    }

    public long getRefreshTokenInterval() {
        return refreshTokenInterval;
    }

    public String getShortToken() {
        return shortToken;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public boolean isLogStatus() {
        return logStatus;
    }

    public boolean isLoggedIn() {
        // Needs a non-empty account plus a password or a token. For example, account "a" with an
        // empty password and token "t" counts as logged in, but an empty account never does.
        return !TextUtils.isEmpty(getAccount())
                && (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getToken()));
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isShare() {
        return share;
    }

    public void loginError() {
        VIoTDispatcher.getInstance().dispatchUserLoginError();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogStatus(boolean logStatus) {
        this.logStatus = logStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setRefToken(String refToken) {
        this.refToken = refToken;
    }

    public void setRefreshTokenInterval(long refreshTokenInterval) {
        this.refreshTokenInterval = refreshTokenInterval;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUserInfo(String token, String shortToken, String account,
                                   String unifiedId, String password, long uid) {
        this.token = token;
        this.shortToken = shortToken;
        this.account = account;
        this.unifiedId = unifiedId;
        this.password = password;
        this.uid = uid;
        // Dispatched only after all six fields are assigned.
        VIoTDispatcher.getInstance().dispatchUserLogin();
    }
}
