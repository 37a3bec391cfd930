package com.evrerel.universalapp.sdk;

import android.content.Context;
import android.net.Uri;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.zhangting.RouterDispatcher;

/**
 * Public entry points of the SDK for its host app: open SDK pages (through the router entrance,
 * which checks the session first) and read the user's devices.
 */
public class SdkSmartGuide {

    public static final String AAR_VERSION_CODE = "0.0.7";

    public static String getCurrentAarVersionCode() {
        return AAR_VERSION_CODE;
    }

    /** Opens an H5 page; its ${...} placeholders are filled by the container. */
    public static void launchHYWebView(Context context, String url) {
        RouterDispatcher.getInstance().startRouterEntrance(context, "/HYWebView", "extra_url=" + Uri.encode(url));
    }

    /** Opens the page a push names: "target=<page>&key=value...". */
    public static void launchHYPushNotification(Context context, String param) {
        RouterDispatcher.getInstance().routeFromUrl(context, param);
    }

    public static void launchHYBindDeviceWithUrl(Context context, String bindUrl) {
        RouterDispatcher.getInstance().startRouterEntrance(context, "/HYBindByBindUrl", "extra_url=" + Uri.encode(bindUrl));
    }

    public static void launchHYBindDeviceWithCmei(Context context, String cmei) {
        RouterDispatcher.getInstance().startRouterEntrance(context, "/HYBindByCmei", "extra_cmei=" + Uri.encode(cmei));
    }

    public static void requestDevices(SmCallBackListener callback) {
        SmartHomeModuleInterface.getInstance().requestDevices(callback);
    }
}
