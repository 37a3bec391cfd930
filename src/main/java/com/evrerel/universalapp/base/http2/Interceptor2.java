package com.evrerel.universalapp.base.http2;

/**
 * 请求/响应拦截器
 */
public interface Interceptor2 {
}
