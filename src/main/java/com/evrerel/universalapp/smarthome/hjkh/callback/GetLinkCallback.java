package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 * Result of opening a P2P link to a camera: the link's handle, or why it failed.
 */
public interface GetLinkCallback {
    void onSuccess(long handle);

    void onFail(String error);
}
