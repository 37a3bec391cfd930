/*
 * Bridge object whose annotated methods page script in a WebView can call. Two of them show a
 * toast and echo a value back. setWebEvent parses a JSON event sent by the page into a
 * TraceWebEvent. It then routes that event by its type code to TraceSDK's resume, pause or click
 * reporting, passing the stored context along.
 */
package com.cmcc.tracesdk.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cmcc.tracesdk.client.TraceSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceLocalObjectForJS {
    private static final String TAG = "TraceLocalObjectForJS";
    private Context ctx;
    public static final String REF = "localObj";

    public TraceLocalObjectForJS(Context ctx){
        this.ctx = ctx;
    }

    /**
     * 用于JS调用Android
     */
    @JavascriptInterface
    public String getMsg(String msg){
        Toast.makeText(ctx, "Local Message is " + msg, Toast.LENGTH_SHORT).show();
        // For example, "hi" returns "TraceLocalObjectForJShi".
        return "TraceLocalObjectForJS"+ msg;
    }
    /**
     * 用于JS调用Android
     */
    @JavascriptInterface
    public String sum(int a,int b){
        // Plain int addition, so a result past Integer.MAX_VALUE wraps to a negative number; 2 and
        // 3 return "5".
        int sum = a+b;
        Toast.makeText(ctx, "Local Sum is " + sum, Toast.LENGTH_SHORT).show();
        return String.valueOf(sum);
    }

    /**
     * 用于JS调用安卓SDK
     * @param jsonStr  eventType, url, time, title
     */
    @JavascriptInterface
    public void setWebEvent(String jsonStr) {
        // A null string is ignored without any report.
        if(jsonStr == null) {
            return;
        }
        try {
            // getString throws JSONException for a missing key, so eventType must be present, or
            // the whole event is dropped here. A missing url, title or time gets its default.
            JSONObject json = new JSONObject(jsonStr);
            String type = json.getString("eventType");

            // optString returns an empty string for a missing key, so the empty check is what
            // applies the default.
            String url = json.optString("url");
            if (url == null || url.length() == 0)
                url = "unknownUrl";

            String title = json.optString("title");
            if (title == null || title.length() == 0)
                title = "unknownTitle";

            String timeStr = json.optString("time");
            if (timeStr == null || timeStr.length() == 0)
                timeStr = String.valueOf(System.currentTimeMillis());

            TraceWebEvent traceWebEvent = new TraceWebEvent();
            traceWebEvent.setWebUrl(url);
            traceWebEvent.setWebTitle(title);
            // A time that is not a whole number makes parseLong throw NumberFormatException; that
            // is caught below and the event is dropped.
            traceWebEvent.setWebTime(Long.parseLong(timeStr));
            traceWebEvent.setWebType(type);
            // Codes "0" and "1" report resume and pause, the pause with a null second argument,
            // and "2" or "3" report a click. Any other code builds the event but reports nothing.
            if (TraceWebEvent.TYPE_RESUME.equals(type)) {
                TraceSDK.onWebResume(ctx, traceWebEvent);
            } else if (TraceWebEvent.TYPE_PAUSE.equals(type)) {
                TraceSDK.onWebPause(ctx, null, traceWebEvent);
            } else if (TraceWebEvent.TYPE_EVENT.equals(type) || "3".equals(type)) {
                TraceSDK.onWebClick(ctx, traceWebEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
