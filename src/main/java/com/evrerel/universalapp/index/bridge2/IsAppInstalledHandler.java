/*
 * Answers isAppInstalled with "1" or "0" by looking for the androidFeature field of the JSON data
 * among the installed package names. After the signature check, handler parses the data and passes
 * the name to isAppInstalled, which walks the PackageManager's package list.
 */
package com.evrerel.universalapp.index.bridge2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.host.WebViewCallback;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查应用是否已安装
 *
 */

public class IsAppInstalledHandler implements BridgeHandler {

    public static final Logger2 logger = Logger2.getLogger(IsAppInstalledHandler.class.getSimpleName());

    public Context context;
    public WebViewCallback config;


    public IsAppInstalledHandler(Context hostContext, WebViewCallback config) {
        context = hostContext;
        this.config = config;
    }

    /**
     * Names are compared case-insensitively, so "Com.Example.App" matches an installed
     * "com.example.app". The list comes from getInstalledPackages, so which packages appear
     * depends on the platform's package visibility rules for this app.
     */
    public final boolean isAppInstalled(Context context, String uri) {
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null || packages.size() == 0) return false;

        for (PackageInfo packageInfo: packages) {
            String packageName = packageInfo.packageName;
            if (packageName == null) continue;
            if (packageName.toLowerCase().equals(uri.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        Map<String, String> event = new HashMap<>();
        event.put("apiName", "isAppInstalled");

        if (config!= null && !config.isCheckSignatureSuccess()) {
            logger.d("isAppInstalled : checkSignatureSuccess failed.");
            if (callback != null) {
                callback.onCallBack("authority fail");
            }
            return;
        }

        String uri = "";
        try {
            JSONObject parser = JSON.parseObject(data);
            uri = parser.getString("androidFeature");
        } catch (Exception e) {
            e.printStackTrace();

            // Data that cannot be parsed is answered with an empty string, unlike the "0" sent
            // when the field is missing.
            callback.onCallBack("");
            return;
        }

        // A missing or empty androidFeature counts as not installed.
        if (uri == null || "".equals(uri)) {
            callback.onCallBack(String.valueOf(0));
            return;
        }

        String res = "";
        res = isAppInstalled(context, uri) ? String.valueOf(1) : String.valueOf(0);

        callback.onCallBack(res);
    }
}
