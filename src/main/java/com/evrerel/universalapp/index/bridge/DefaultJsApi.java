package com.evrerel.universalapp.index.bridge;

/**
 * default js api
 * 
 */
public class DefaultJsApi implements JsApi {
}
