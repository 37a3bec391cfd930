package com.v2.nhe;

public interface CLXSDKInitCallback {
    default void onResult(boolean isSdkInitSuccess, java.util.List<com.v2.nhe.model.DnsDomain> list) {}
}
