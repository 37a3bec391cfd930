/*
 * A bridge handler that can also be given a result string through onResult.
 */
package com.evrerel.universalapp.index.webview.bridge;

import com.github.lzyzsd.js.BridgeHandler;

/**
 * 注册结果回调接口
 *
 */
public interface ResultListener extends BridgeHandler {
    void onResult(String result);
}
