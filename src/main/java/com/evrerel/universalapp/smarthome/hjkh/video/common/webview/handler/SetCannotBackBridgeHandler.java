/*
 * Locks back navigation: each call sets the fragment's cannotBack flag, whatever the payload.
 * After that, a back press closes the activity instead of stepping back in web history.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewFragment;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class SetCannotBackBridgeHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(SetCannotBackBridgeHandler.class.getSimpleName());

    public Fragment fragment;

    public SetCannotBackBridgeHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment passed in must be a WebViewFragment for the cast below to succeed.
     */
    @Override public void handler(String data, CallBackFunction function) {
        logger.debug("SetCannotBackBridgeHandler receive web js content :" + data);
        ((WebViewFragment)fragment).setCannotBackTrue();
    }
}
