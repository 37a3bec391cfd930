/*
 * Toggles the visibility of a navigation bar divider view from JavaScript, after the fragment's
 * signature check passes. Once release has dropped the view reference, further calls do nothing.
 */
package com.evrerel.universalapp.index.bridge2;

import android.view.View;

import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐藏导航栏下面的线
 *
 */

public class HideNavBarLineHandler extends BaseJsHandler {

    public static final Logger2 logger = Logger2.getLogger(HideNavBarLineHandler.class.getSimpleName());
    public View navBarLine;


    public HideNavBarLineHandler(JsHostContext hostContext, View navBarLine) {

        super(hostContext);
        this.navBarLine = navBarLine;
    }

    @Override
    public String getApiName() {
        return "hideNavigationBarLine";
    }

    @Override
    public void release() {
        // Clearing the reference lets the view be collected, and the null check in handler turns
        // later calls into no-ops.
        navBarLine = null;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Map<String, String> event = new HashMap<>();
        event.put("apiName", "hideNavigationBarLine");

        if (host!= null && host.getFragment() instanceof BaseWebViewFragment && !((BaseWebViewFragment)host.getFragment()).isCheckSignatureSuccess()) {
            logger.d("hideNavigationBarLine : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }

        if (navBarLine == null) return;
        // Data "1" hides the line with INVISIBLE, which keeps its layout space. Any other value,
        // null included, makes it visible again.
        if ("1".equals(data)) {
            navBarLine.setVisibility(View.INVISIBLE);
        } else {
            navBarLine.setVisibility(View.VISIBLE);
        }
    }
}
