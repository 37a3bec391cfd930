/*
 * Replies to any call with a fixed not-supported message and ignores the data, so the page gets an
 * answer.
 */
package com.evrerel.universalapp.index.bridge2;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * 不支持的调用统一返回提示
 *
 */

public class UnsupportedCallHandler implements BridgeHandler{

    @Override
    public void handler(String data, CallBackFunction callback) {
        if(callback != null) {
            callback.onCallBack("not support this way to call native method !");
        }
    }
}
