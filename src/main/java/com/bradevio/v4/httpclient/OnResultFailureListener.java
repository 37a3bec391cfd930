package com.bradevio.v4.httpclient;

/**
 * <br/>含错误监听的网络请求回调接口，适用于本SDK中的接口调用
 * 
 * @param <T> 请求结果对象
 * @param <S> 错误原因对象
 */
public interface OnResultFailureListener<T, S> extends OnResultListener<T> {

    /**
     * <br/>网络请求回调，返回错误时被调用
     * 
     * @param e 错误对象
     */
    void onFailure(S e);
}
