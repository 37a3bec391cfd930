// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): a handler that the page calls by name.
package com.github.lzyzsd.js;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
