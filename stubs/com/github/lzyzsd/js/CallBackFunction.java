// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): the answer channel of one bridge call.
package com.github.lzyzsd.js;

public interface CallBackFunction {
    void onCallBack(String data);
}
