package com.v2.nhe.common.dispatch;

public interface IVIoTUserLoginListener {
    default void onLoginError() {}
    default void onLoginSuccess() {}
    default void onLogoutSuccess() {}
}
