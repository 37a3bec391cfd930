package com.v2.nhe.common.dispatch;

public class VIoTDispatcher {
    public void addUserLoginListener(com.v2.nhe.common.dispatch.IVIoTUserLoginListener arg0) {}
    public void dispatchUserLogin() {}
    public void dispatchUserLoginError() {}
    public void dispatchUserLogout() {}
    public void removeUserLoginListener(com.v2.nhe.common.dispatch.IVIoTUserLoginListener arg0) {}
    private static com.v2.nhe.common.dispatch.VIoTDispatcher instance;
    public static synchronized com.v2.nhe.common.dispatch.VIoTDispatcher getInstance() { if (instance == null) instance = new com.v2.nhe.common.dispatch.VIoTDispatcher(); return instance; }
}
