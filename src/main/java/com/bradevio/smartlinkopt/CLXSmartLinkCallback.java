package com.bradevio.smartlinkopt;

public interface CLXSmartLinkCallback<T> {
    void onResponse(com.bradevio.smartlinkopt.model.CLXSmartLinkResponse resultObj);
    default void onConnectResult(Object arg0, String arg1, String arg2, int arg3) {}
}
