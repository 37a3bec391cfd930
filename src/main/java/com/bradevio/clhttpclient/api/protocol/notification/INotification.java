package com.bradevio.clhttpclient.api.protocol.notification;

public interface INotification {
    default void registerNotice(String arg0, int arg1, String arg2, Object arg3, String arg4, boolean arg5, String arg6, int arg7, String arg8, String arg9, String arg10, String arg11, String arg12, String arg13, Object arg14) {}
    default void subscribeAll(Object arg0, int arg1, String arg2, boolean arg3, Object arg4) {}
}
