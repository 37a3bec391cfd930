package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.v2.nhe.BaseSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The client description sent with every cloud and media request: the User-Agent line and the
 * FLOWINFO header (app, SDK, system and locale as JSON).
 */
public class FlowUtils {

    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_FLOW_INFO = "FLOWINFO";

    public static String mUserAgent;

    private static String sdkName = "";
    private static String locale = "";
    private static String channel = "";

    public static void init(Context context, String sdkName, String locale, String channel) {
        FlowUtils.sdkName = sdkName == null ? "" : sdkName;
        FlowUtils.locale = locale == null ? "" : locale;
        FlowUtils.channel = channel == null ? "" : channel;
        mUserAgent = String.format("%s/%s (Android %s; %s; %s)", FlowUtils.sdkName, BaseSDK.sdkVersion,
                Build.VERSION.RELEASE, Build.MODEL, FlowUtils.locale);
    }

    public static String getFlowInfo(Context context) {
        return flowInfo(context, "request");
    }

    public static String getFlowInfoDownload(Context context) {
        return flowInfo(context, "download");
    }

    public static Map<String, String> getFlowInfoHeaders(Context context) {
        return headers(getFlowInfo(context));
    }

    public static Map<String, String> getFlowInfoDownloadHeaders(Context context) {
        return headers(getFlowInfoDownload(context));
    }

    private static Map<String, String> headers(String flowInfo) {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_FLOW_INFO, flowInfo);
        if (mUserAgent != null) {
            headers.put(HEADER_USER_AGENT, mUserAgent);
        }
        return headers;
    }

    private static String flowInfo(Context context, String scene) {
        JSONObject json = new JSONObject();
        try {
            if (context != null) {
                json.put("appPackage", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    json.put("appVersion", info.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    json.put("appVersion", "");
                }
            }
            json.put("sdk", sdkName);
            json.put("sdkVersion", BaseSDK.sdkVersion);
            json.put("platform", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("locale", locale);
            json.put("channel", channel);
            json.put("scene", scene);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
