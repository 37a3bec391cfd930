package com.bradevio.clhttpclient.api.protocol.account;

public interface IAccount {
    default void forgotPwd(String arg0, String arg1, Object arg2) {}
    default void getAuthCode(String arg0, int arg1, int arg2, String arg3, Object arg4) {}
    default void getDeviceLoginDetails(long arg0, long arg1, Object arg2) {}
    default void getLoginDetails(long arg0, long arg1, Object arg2) {}
    default void login(String arg0, String arg1, int arg2, int arg3, Object arg4) {}
    default void login(String arg0, String arg1, Object arg2, Object arg3) {}
    default void loginByThird(String arg0, String arg1, org.json.JSONObject arg2, Object arg3) {}
    default void register(String arg0, String arg1, String arg2, int arg3, int arg4, String arg5, Object arg6) {}
    default void resetPasswordByMobile(String arg0, String arg1, String arg2, int arg3, Object arg4) {}
    default void sendActivateEmail(String arg0, String arg1, Object arg2) {}
    default void updatePwd(String arg0, String arg1, String arg2, String arg3, int arg4, Object arg5) {}
    default void verifyAuthCode(String arg0, String arg1, int arg2, int arg3, Object arg4) {}
}
