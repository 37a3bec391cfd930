/*
 * Bridge handler that lets the page turn pull-to-refresh on or off. After the signature check, it
 * tells the listener whether refreshing is allowed, judged from the raw data string.
 */
package com.evrerel.universalapp.index.webview.bridge;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;

/**
 * 隐藏/显示下拉刷新条
 * <p>
 * 返回 true：能够下拉刷新 <br>  返回false：不能下拉刷新
 *
 */
public class HideRefreshHeaderHandler implements BridgeHandler {

    private static final Logger2 LOG = Logger2.getLogger(HideRefreshHeaderHandler.class.getSimpleName());

    /**
     * Receives the decision; when null, the request has no effect.
     */
    private EnableListener listener;
    private WebViewCallback checker;

    public HideRefreshHeaderHandler(EnableListener listener, WebViewCallback checker) {
        this.listener = listener;
        this.checker = checker;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiName", "hideRefreshHeader");

        // With a null checker the check is skipped. A failed check answers "authority fail" and
        // leaves the listener untouched. On success the JS callback is never called.
        if (checker != null && !checker.isCheckSignatureSuccess()) {
            LOG.d("hideRefreshHeader : checkSignatureSuccess failed.");
            if (function != null)
                function.onCallBack("authority fail");
            return;
        }

        // H5 传递 1：不可下拉；其他：可下拉
        if (listener != null)
            listener.enable(!"1".equals(data));
    }

    public interface EnableListener {
        void enable(boolean enable);
    }
}
