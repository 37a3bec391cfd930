// Stand-in for the in-house JsBridge library's handler interface (the library is not served).
package com.github.lzyzsd.js;

/**
 * Native code that an H5 page calls by name through the bridge: it gets the page's data and replies
 * through the function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
