/*
 * Opens a URL from the page's JSON payload with an ACTION_VIEW intent, then finishes the hosting
 * activity, so the web screen is replaced by whatever handles the URL.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class JumpToNativeBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("JumpToNativeBridgeHandler");

    public Activity activity;

    public JumpToNativeBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive JumpToNativeBridgeHandler:" + data);
        // Empty data is skipped before parsing. A payload without a non-empty url also does
        // nothing, and the activity is finished only if startActivity returns without throwing.
        if (!TextUtils.isEmpty(data)){
            try{
                JSONObject json = new JSONObject(data);
                if (!TextUtils.isEmpty(json.optString("url"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(json.optString("url")));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
