/*
 * Turns app route strings into screen launches. routeFromUrl adds the scheme prefix to a query
 * string so its target parameter can be read, then relaunches it through RouterEntranceActivity as
 * one path-plus-query string. That activity later hands the string back to handleUrl, whose URI
 * path picks a case in dispatchTarget and whose query parameters feed the chosen launcher. One
 * shared instance keeps the scheme prefix and a pending URL, which launchPendingUrl replays once
 * and then clears.
 */
package com.evrerel.universalapp.zhangting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.HejiaqinRouteUrls;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.router.RouterBuilder;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.ScanCodeProcessorActivity;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ShareUtil;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import java.net.URLDecoder;

/**
 * 路由分发器，用来处理路由事件
 */

public class RouterDispatcher {

    /**
     * Created lazily by getInstance under a lock on the class.
     */
    public static RouterDispatcher instance;

    /**
     * Used only by routeFromUrl to make a bare query string parseable as a URI; it takes
     * BaseConfig.appScheme as it stands when the object is built and keeps that value until init
     * runs.
     */
    public String schemePrefix = BaseConfig.appScheme + "://hejiaqinsdk?";

    /**
     * URL held back while the session is renewed; RouterEntranceActivity sets it and
     * launchPendingUrl replays it, and empty means nothing is pending.
     */
    public String pendingUrl;

    /**
     * Called by SDKInitializer once BaseConfig.appScheme is set: the prefix is built from it.
     */
    public void init() {
        schemePrefix = BaseConfig.appScheme + "://hejiaqinsdk?";
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public void clearPendingUrl() {
        // Stores an empty string rather than null; launchPendingUrl treats both as nothing to do.
        setPendingUrl("");
    }

    public void launchPendingUrl() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            Context context = CommonResource.getInstance().getContext();
            // With no shared context yet the URL is kept, so a later call can try again.
            if (context != null) {
                handleUrl(context, pendingUrl);
                // Cleared after dispatch so the URL launches once; handleUrl catches its own
                // exceptions, so this is reached even when parsing fails.
                clearPendingUrl();
            }
        }
    }

    public static RouterDispatcher getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (RouterDispatcher.class) {
                if (instance == null) {
                    instance = new RouterDispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * 处理路由
     */
    public void handleUrl(Context context, String string) {
        if (TextUtils.isEmpty(string) || context == null) {
            return;
        }
        try {
            // Only the URI path chooses the target: for
            // "/HYControlDevice?target=HYControlDevice&deviceId=7" the path is "/HYControlDevice",
            // and dispatchTarget parses the full string again to read deviceId.
            Uri uri = Uri.parse(string);
            String path = uri.getPath();
            dispatchTarget(context, path, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void routeFromUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // url is a query string with no leading '?': "target=HYNetwork&x=1" is appended to the
            // prefix, its target parameter reads "HYNetwork", and the entrance receives the path
            // "/HYNetwork".
            String constructionUrl = schemePrefix + url;
            Uri uri = Uri.parse(constructionUrl);
            String target = uri.getQueryParameter("target");
            // The unprefixed query string is passed on; a missing target yields the path "/null",
            // which matches no case in dispatchTarget.
            startRouterEntrance(context, "/" + target, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void startRouterEntrance(Context context, String path, String url) {
        if (TextUtils.isEmpty(url) || context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // Joins path and query into one string, e.g. "/HYNetwork" and "target=HYNetwork" give
        // "/HYNetwork?target=HYNetwork".
        intent.putExtra("path", path + "?" + url);
        context.startActivity(intent);


    }

    public void dispatchTarget(Context context, String target, String urlString) {
        // Targets match by exact, case-sensitive string including the leading slash; an unmatched
        // target falls through and nothing is launched.
        if (TextUtils.isEmpty(urlString) || context == null || target == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(urlString);
            Logger2.getLogger("ceshi").d("url=" + urlString + ";target=" + target);
            switch (target) {
                case "/HYSmartDeviceHome": {
                    launchSmartDeviceHome(context);
                    break;
                }
                case "/HYAddDevices": {
                    launchHYAddDevices(context);
                    break;
                }
                case "/HYControlDevice": {
                    String deviceType = uri.getQueryParameter("deviceType");
                    String deviceId = uri.getQueryParameter("deviceId");
                    launchControlDeviceWithType(context, deviceType, deviceId);
                    break;
                }
                case "/HYBindDevice": {
                    String deviceType = uri.getQueryParameter("deviceType");
                    launchBindDeviceWithType(context, deviceType);
                    break;
                }
                case "/pushToHYMall": {
                    launchHYMall(context);
                    break;
                }
                case "/pushToHYMallProductDetail": {
                    String productId = uri.getQueryParameter("productId");
                    launchSpecificDeviceMall(context, productId);
                    break;
                }
                case "/HYNetwork": {
                    launchNetworkHall(context);
                    break;
                }
                case "/HYWifiSpeedEstimate": {
                    launchSpeedEstimate(context);
                    break;
                }
                case "/HYWifiStrengthDetect": {
                    launchSignalSurvey(context);
                    break;
                }
                case "/HYApGroup": {
                    // Opens the fixed URL from HejiaqinRouteUrls; no query parameters are used.
                    RouterBuilder routerBuilder = Router.getInstance().builderForUri(HejiaqinRouteUrls.apGroupUrl);
                    routerBuilder.navigate(context);
                    break;
                }
                case "/HYWebView": {
                    // getQueryParameter already decodes once, and unless decoder=false the value
                    // is decoded a second time. If extra_url is absent, decode throws on null, the
                    // catch leaves it null, and the empty check below skips navigation.
                    String hyweb_url = uri.getQueryParameter("extra_url");
                    boolean decoder = uri.getBooleanQueryParameter("decoder", true);
                    if (decoder) {
                        try {
                            hyweb_url = URLDecoder.decode(hyweb_url, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(hyweb_url)) {
                        RouterBuilder routerBuilder = Router.getInstance().builderForUri(hyweb_url);
                        routerBuilder.navigate(context);
                    }
                    break;
                }
                case "/HYBindByCmei": {
                    // The cmei value, possibly null, goes to ScanCodeProcessorActivity unchanged.
                    String cmei = uri.getQueryParameter("extra_cmei");
                    RouterBuilder routerBuilder = Router.getInstance()
                            .builderForClass(ScanCodeProcessorActivity.class)
                            .putString("extra_cmei", cmei);
                    routerBuilder.navigate(context);
                    break;
                }
                case "/HYBindByBindUrl": {
                    // Decoded as in the web view case, but no empty check follows: the value,
                    // possibly null, goes straight to launchHardwareByUrl2.
                    String hyweb_url = uri.getQueryParameter("extra_url");
                    boolean decoder = uri.getBooleanQueryParameter("decoder", true);
                    if (decoder) {
                        try {
                            hyweb_url = URLDecoder.decode(hyweb_url, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.launchHardwareByUrl2(context, hyweb_url);
                    break;
                }
                case "/HYScanNearbyDevice":
                    this.launchScanNearbyDevices2(context);
                    break;
                case "/HYScanDevice":
                    this.launchScanDevices2(context);
                    break;
                case "/HYMyVillage":
                    this.launchMyVillage2(context);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void launchMyVillage2(Context context) {
        SmartHomeModuleInterface.getInstance().launchMyVillage(context);
    }

    /**
     * Like the other one-line launchers here, it forwards to the SmartHomeModuleInterface
     * singleton on the caller's thread.
     */
    public void launchHYAddDevices(Context context) {
        SmartHomeModuleInterface.getInstance().realLaunchHYAddDevices(context);
    }

    public void launchBindDeviceWithType(Context context, String type) {
        SmartHomeModuleInterface.getInstance().realLaunchHYBindDeviceWithDeviceType(context, type);
    }

    public void launchHYMall(Context context) {
        SmartHomeModuleInterface.getInstance().realLaunchHYMall(context);
    }

    public void launchSpecificDeviceMall(Context context, String productId) {
        final Context _context = context;
        final String _productId = productId;
        // Unlike the other launchers, this one posts to the main looper, so the mall opens on the
        // main thread after this method has already returned.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SmartHomeModuleInterface.getInstance().realLaunchHYSpecficDeviceMall(_context, _productId);
            }
        });

    }

    public void launchControlDeviceWithType(Context context, String type, String deviceId) {
        SmartHomeModuleInterface.getInstance().realLaunchHYControlDeviceWithDeviceType(context, type, deviceId);
    }

    public void launchSmartDeviceHome(Context context) {
        SmartHomeModuleInterface.getInstance().launchHYSmartDeviceHome(context);
    }

    public void resetSession() {
        RouterManager.getInstance().resetSession();
    }

    public void launchNetworkHall(Context context) {
        // Relative path whose ${...} placeholders are left for ShareUtil.fillUrlParams before the
        // web view opens it.
        String buoyButtonUrl = "/digitalhome/networkHall/?userId=${passId}&sid=${JSESSIONID}&mobile=${phoneNum}&channelId=${channelId}&provCode=${provCode}&isNewZt=1";
        buoyButtonUrl = ShareUtil.fillUrlParams(buoyButtonUrl);
        openWebView(context, buoyButtonUrl);
    }

    /**
     * 信号调测
     */
    public void launchSignalSurvey(Context context) {
        String url = ShareUtil.fillUrlParams("/digitalhome/SignalSurvey/");
        openWebView(context, url);
    }

    /**
     * 调用Web+模块中的测速模块
     */
    public void launchSpeedEstimate(Context context) {
        String speedUrl = ShareUtil.fillUrlParams("/digitalhome/computeSpeed/#/ComputeSpeed?sid=${JSESSIONID}");
        openWebView(context, speedUrl);
    }

    public void openWebView(Context context, String url) {
        // The URL goes to IndexWebViewActivity as the "url" string extra, exactly as given.
        Router.getInstance().builderForClass(IndexWebViewActivity.class).putString("url", url).navigate(context);
    }

    public void launchHardwareByUrl2(Context context, String bindUrl) {
        SmartHomeModuleInterface.getInstance().launchHardwareByUrl(context, bindUrl);
    }

    public void launchScanNearbyDevices2(Context context) {
        SmartHomeModuleInterface.getInstance().launchScanNearbyDevices(context);
    }

    public void launchScanDevices2(Context context) {
        SmartHomeModuleInterface.getInstance().launchScanDevices(context);
    }
}
