// Stand-in for the in-house JsBridge library's reply callback (the library is not served).
package com.github.lzyzsd.js;

/**
 * Hands a native handler's reply back to the H5 page that called it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
