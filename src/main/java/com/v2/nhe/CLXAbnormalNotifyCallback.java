package com.v2.nhe;

/**
 * Told when the cloud reports the user's token as invalid (expired, kicked out, ...).
 */
public interface CLXAbnormalNotifyCallback {
    void onInvalidToken(int code, String message);
}
