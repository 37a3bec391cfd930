/*
 * Stores a page mode chosen by JavaScript so other code can read it through getMode; the callback
 * is never answered.
 */
package com.evrerel.universalapp.index.bridge2;

import android.text.TextUtils;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * Js 代码切换页面模式
 *
 */

public class ModeSwitchHandler implements BridgeHandler {

    public int mode = 0;

    public int getMode() {
        return mode;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        // Empty data and unknown values leave the current mode unchanged; the mode starts at 0.
        if(TextUtils.isEmpty(data)) return;
        switch (data) {
            case "0":
                mode = 0;
                break;
            case "1":
                mode = 1;
                break;
            case "2": // "2" 对应模式值 4
                mode = 4;
                break;
            default:
                break;
        }

    }
}
