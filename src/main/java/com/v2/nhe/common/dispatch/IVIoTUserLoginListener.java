package com.v2.nhe.common.dispatch;

public interface IVIoTUserLoginListener {
    void onLoginError();
    void onLoginSuccess();
    void onLogoutSuccess();
}
