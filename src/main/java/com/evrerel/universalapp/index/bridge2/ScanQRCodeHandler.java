/*
 * Bridges a page's scanQRCode request to a scanner elsewhere in the app through a pending-callback
 * table. handler stores the JS callback under a generated id and posts that id on the default
 * EventBus; the scanner later calls onScanResult with the text and the same id, which looks up the
 * callback, replies once with a JSON result and removes the entry.
 */
package com.evrerel.universalapp.index.bridge2;

import android.text.TextUtils;

import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.bridge.model.TextValue;
import com.evrerel.universalapp.index.webview.bridge.CallbackBridgeHandler;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 scanQRCode 调用的Bridge Handler，扫描结果通过登记的callback返回
 */
public class ScanQRCodeHandler extends CallbackBridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(ScanQRCodeHandler.class.getSimpleName());

    public ScanQRCodeHandler(JsHostContext host) {
        super(host);
    }

    @Override
    public String getApiName() {
        return "scanQRCode";
    }

    @Override
    public void release() {

    }

    /**
     * 取出callback进行回调。
     * 扫描结束回调
     *
     * @param text              扫描结果
     * @param currentCallbackId callback的id
     */
    public void onScanResult(String text,  String currentCallbackId) {
        // An empty id, or one that was never registered or has already been answered, gets no
        // reply, so a duplicate result for the same id is ignored.
        if (TextUtils.isEmpty(currentCallbackId)) {
            return;
        }
        CallBackFunction callBackFunction = getCallback(currentCallbackId);
        if (callBackFunction == null) {
            // 没人来获取callback
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Non-empty text gives errcode 0, status "0", and both data and scanStr set to the
            // text; empty or null text gives errcode 1 and status "1".
            if (!TextUtils.isEmpty(text)) {
                jsonObject.put("errcode", 0);
                jsonObject.put("data", text);
                jsonObject.put("status", "0");
                jsonObject.put("scanStr", text);
            } else {
                jsonObject.put("errcode", 1);
                jsonObject.put("status", "1");
            }
            callBackFunction.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(null);
        }

        // Removing the entry after replying keeps each callback single-use.
        unregisterCallback(currentCallbackId);
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        Map<String, String> map = new HashMap<>();
        map.put("apiName", "scanQRCode");
        if (host != null && host.getFragment() instanceof BaseWebViewFragment && !((BaseWebViewFragment) (host.getFragment())).isCheckSignatureSuccess()) {
            logger.d("scanQRCode : checkSignatureSuccess failed.");

            if (callBackFunction != null) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }

        // Without a callback nothing is registered or posted.
        if (callBackFunction != null) {
            String unusedCallbackId = registerCallback(callBackFunction);
            if (unusedCallbackId != null) {
                EventBus.getDefault().post(new TextValue(unusedCallbackId));
            } else {
                // A null id means registration failed, and JS is answered with null at once.
                callBackFunction.onCallBack(null);
            }

        }
    }


    /**
     * Lets the caller check whether an id still awaits a result.
     */
    public boolean hasPendingCallback(String currentCallbackId) {
        return getCallback(currentCallbackId) != null;
    }

}
