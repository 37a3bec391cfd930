package com.v2.nhe;

/**
 * Told when the SDK has asked the DNS server for the global domains: whether it got them, and which.
 */
public interface CLXSDKInitCallback {
    void onResult(boolean isSdkInitSuccess, java.util.List<com.v2.nhe.model.DnsDomain> list);
}
