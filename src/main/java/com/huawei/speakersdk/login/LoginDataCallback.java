package com.huawei.speakersdk.login;

/**
 * The result of SpeakerSdkApi.startLogin: the login data handed to the speaker, or why it failed.
 */
public interface LoginDataCallback {
    void onFailure(String error);

    void onSuccess(String data);
}
