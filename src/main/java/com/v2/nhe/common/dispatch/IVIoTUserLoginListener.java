package com.v2.nhe.common.dispatch;

/**
 * Hears the user's login, failed login and logout.
 */
public interface IVIoTUserLoginListener {
    void onLoginSuccess();

    void onLoginError();

    void onLogoutSuccess();
}
