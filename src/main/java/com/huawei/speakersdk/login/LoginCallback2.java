/*
 * Receives the outcome of a login data request as text.
 */
package com.huawei.speakersdk.login;

/**
 * 回调
 */
public interface LoginCallback2 {
    void onSuccess(String data);

    void onFailure(String errorMsg);
}
