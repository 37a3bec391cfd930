/*
 * Handles a JavaScript bridge call whose data is a JSON object: when its "key" is "start" it posts
 * a RecordEvent2 on the default EventBus. Empty data, an empty or unknown key, and JSON that fails
 * to parse all end without posting anything; a parse failure only prints its stack trace.
 */
package com.evrerel.universalapp.index.bridge2;

import android.text.TextUtils;

import com.evrerel.universalapp.base.event.RecordEvent2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * js触发使用说明
 */

public class StartEventBridgeHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            // optString yields an empty string when "key" is absent, so a missing key stops at the
            // next check just like an empty one.
            String key = jsonObject.optString("key");
            if (TextUtils.isEmpty(key)) {
                return;
            }
            switch (key) {
                case "start": {
                    EventBus.getDefault().post(new RecordEvent2(10, 103));
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
