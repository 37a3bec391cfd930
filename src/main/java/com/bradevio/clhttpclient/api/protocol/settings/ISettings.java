package com.bradevio.clhttpclient.api.protocol.settings;

public interface ISettings {
    default void getCurrentSetting(String arg0, int arg1, Object arg2) {}
    default void saveSettingByPath(String arg0, int arg1, String arg2, Object arg3, Object arg4) {}
    default void setShareToken(String arg0) {}
}
