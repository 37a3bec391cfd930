/*
 * Bridge handler for the hideTabbar JS call: after checking the hosting fragment's signature
 * result, it posts a flag event on the default EventBus instead of touching the tab bar itself.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.model.FlagHolder;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐藏tabbar Handler
 */
public class HideTabbarHandler extends BaseJsHandler implements ResultListener {

    public static final Logger2 logger = Logger2.getLogger(HideTabbarHandler.class.getSimpleName());

    public HideTabbarHandler(JsHostContext host) {
        super(host);
    }

    @Override
    public String getApiName() {
        return "hideTabbar";
    }

    @Override
    public void release() {

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "hideTabbar");
        // The check only applies when the fragment is a BaseWebViewFragment; a null host or any
        // other fragment type goes straight to posting.
        if (host != null && host.getFragment() instanceof BaseWebViewFragment && !((BaseWebViewFragment) (host.getFragment())).isCheckSignatureSuccess()) {
            logger.d("hideTabbar : checkSignatureSuccess failed.");

            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }

        // The flag is true only when data is exactly "1"; null, "0" or any other text posts false,
        // and no reply is sent to JS on this path.
        EventBus.getDefault().post(new FlagHolder("1".equals(data)));
    }
}
