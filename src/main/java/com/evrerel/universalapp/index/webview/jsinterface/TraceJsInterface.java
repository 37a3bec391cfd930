package com.evrerel.universalapp.index.webview.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cmcc.tracesdk.client.TraceSDK;
import com.cmcc.tracesdk.h5.TraceWebEvent;
import com.evrerel.universalapp.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将网页事件上报给 TraceSDK 的 js 接口
 */

public class TraceJsInterface {
    public static Logger2 logger = Logger2.forTag(TraceJsInterface.class.getSimpleName());

    public Context context;

    public TraceJsInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void setWebEvent(String webEventString) {
        if (webEventString == null) {
            logger.error("web event must be json format.");
            return;
        } else {
            try {
                JSONObject webEventJson = new JSONObject(webEventString);
                logger.debug("[setWebEvent]" + webEventJson.toString());
                String type = webEventJson.getString("eventType");
                String url = webEventJson.optString("url");
                if (url == null || url.length() == 0) {
                    url = "unknownUrl";
                }
                String title = webEventJson.optString("title");
                if (title == null || title.length() == 0) {
                    title = "unknownTitle";
                }
                String time = webEventJson.optString("time");
                if (time == null || time.length() == 0) {
                    time = String.valueOf(System.currentTimeMillis());
                }

                TraceWebEvent event = new TraceWebEvent();
                event.setWebUrl(url);
                event.setWebTitle(title);
                long webTime;
                try {
                    webTime = Long.parseLong(time);
                } catch (NumberFormatException e) {
                    webTime = System.currentTimeMillis();
                }
                event.setWebTime(webTime);
                event.setWebType(type);
                if ("0".equals(type)) {//页面打开
                    TraceSDK.onWebResume(context, event);
                } else if ("1".equals(type)) {//页面关闭
                    TraceSDK.onWebPause(context, null, event);
                } else if ("2".equals(type) || "3".equals(type)) {//页面点击、链接点击
                    TraceSDK.onWebClick(context, event);
                } else {
                    logger.error("[setWebEvent]wrong type:" + type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
