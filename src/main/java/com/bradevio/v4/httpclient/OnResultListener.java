package com.bradevio.v4.httpclient;

/**
 * <br/>网络请求回调接口
 *
 * @param <T> 请求结果对象
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(NHEError error);
}
