/*
 * Opens a URL that the page asks for, optionally with extras. After an empty-data check and the
 * signature check, it parses the data with fastjson, takes the required url and turns the optional
 * param object into Intent extras, then passes both to the host's openUrl. The JS callback is used
 * only to report a failed signature check.
 */
package com.evrerel.universalapp.index.webview.bridge;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 *打开链接 ：注册接口
 *
 */
public class OpenUrlHandler implements BridgeHandler {
    private static final Logger2 LOG = Logger2.getLogger(OpenUrlHandler.class.getSimpleName());

    private WebViewCallback host;

    public OpenUrlHandler(WebViewCallback host) {
        this.host = host;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiName", "openUrlWithParam");

        // Empty data returns before the signature check, without answering the page.
        if (TextUtils.isEmpty(data)) {
            LOG.d("registerHandler --> openUrl --> data is empty.");
            return;
        }

        // A null host skips the check, but then nothing is opened either.
        if (host != null && !host.isCheckSignatureSuccess()) {
            LOG.d("openUrlWithParam : checkSignatureSuccess failed.");
            if (function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }

        try {
            JSONObject json = JSON.parseObject(data);
            String url = json.getString("url");
            // A missing or empty url ends the request silently.
            if (TextUtils.isEmpty(url)) {
                LOG.d("registerHandler --> openUrl --> url is empty.");
                return;
            }

            // Stays null when param is absent, so openUrl gets no intent rather than an empty one.
            Intent intent = null;
            JSONObject param = json.getJSONObject("param");
            if (param != null) {
                intent = new Intent();
                // Only Boolean, Integer, Long, BigDecimal and String values become extras, each
                // typed as the parser produced it. Nested objects, arrays, other types, empty keys
                // and null values are skipped. A BigDecimal is stored as a Serializable extra.
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null)
                        continue;

                    if (entry.getValue() instanceof Boolean) {
                        intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                    } else if (entry.getValue() instanceof Integer) {
                        intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                    } else if (entry.getValue() instanceof Long) {
                        intent.putExtra(entry.getKey(), (Long) entry.getValue());
                    } else if (entry.getValue() instanceof BigDecimal) {
                        intent.putExtra(entry.getKey(), (BigDecimal) entry.getValue());
                    } else if (entry.getValue() instanceof String) {
                        intent.putExtra(entry.getKey(), (String) entry.getValue());
                    }
                }
            }

            if (host != null) {
                host.openUrl(url, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
