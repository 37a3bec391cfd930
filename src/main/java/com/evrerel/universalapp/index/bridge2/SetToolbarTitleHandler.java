/*
 * Sets the toolbar title text to the raw string sent by the page, once the host's signature check
 * passes.
 */
package com.evrerel.universalapp.index.bridge2;

import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.index.toolbar.ToolBarView;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 setToolbarTitle 调用的Bridge Handler
 */
public class SetToolbarTitleHandler implements BridgeHandler {
    public static final Logger2 logger = Logger2.getLogger(SetToolbarTitleHandler.class.getSimpleName());

    /**
     * May be null, in which case the title update is skipped.
     */
    public ToolBarView toolbarHolder;
    /**
     * Consulted only for the signature check.
     */
    public WebViewCallback host;

    public SetToolbarTitleHandler(ToolBarView toolbarHolder, WebViewCallback webViewCallback) {
        this.toolbarHolder = toolbarHolder;
        this.host = webViewCallback;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "setToolbarTitle");
        // A failed check replies "authority fail"; a null host skips the check.
        if (host != null && !host.isCheckSignatureSuccess()) {
            logger.d("setToolbarTitle : checkSignatureSuccess failed.");

            if (function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }
        if (toolbarHolder != null && toolbarHolder.getTitleView() != null) {
            // Data is passed unparsed to setText, and no reply is sent afterwards.
            toolbarHolder.getTitleView().setText(data);
        }
    }

}
