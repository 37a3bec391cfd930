package com.evrerel.universalapp.index.bridge;

/**
 * JS API 标记接口
 * 
 */
public interface JsApi {
}
