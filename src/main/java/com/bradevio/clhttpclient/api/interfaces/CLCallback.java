package com.bradevio.clhttpclient.api.interfaces;

public interface CLCallback<T> {
    default void onResponse(T result) {}
    default void refreshToken(com.bradevio.clhttpclient.api.model.ThirdPartLoginResult arg0, Object arg1) {}
}
