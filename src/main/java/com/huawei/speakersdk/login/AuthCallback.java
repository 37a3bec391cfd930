package com.huawei.speakersdk.login;

/**
 * The outcome of LoginDataPresenter's token requests.
 */
public interface AuthCallback {
    void onAuthFailure(String error);

    void onAuthSuccess(boolean success);
}
