/*
 * OkHttp interceptor that copies each request and adds every entry of a caller-supplied header
 * map. It then adds a fixed set of app and device headers before passing the request on. Requests
 * whose full URL equals the app-event URL also get phone model, OS version, network type and a
 * timestamped signature. The Context serves the network check and the device id. The map reference
 * is kept and read on every call, so later changes to it affect later requests.
 */
package com.evrerel.universalapp.smarthome.interceptor;

import android.content.Context;
import android.os.Build;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.util.Md5Util;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.CommonUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加Header的拦截器实现
 */
public class HeaderInterceptor implements Interceptor{

    /**
     * 当前上下文对象
     */
    public Context context;

    /**
     * 需要添加的Header键值集合
     */
    public Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> header, Context context){
        this.headers = header;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a name already on the request, or repeated
        // between the map and the fixed headers, is sent more than once.
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null && headers.size() > 0){
            Set keys = headers.keySet();
            for (Iterator i = keys.iterator(); i.hasNext(); ){
                String key = (String) i.next();
                builder.addHeader(key, headers.get(key)).build();
            }

        }

        String url = chain.request().url().toString();

        // Exact string match on the whole URL: a different query string, trailing slash or scheme
        // leaves these headers off.
        if(Constant.getAppEventUrl().equals(url)){
            String phoneModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String networkState = "";
            // Any non-mobile result is reported as WiFi.
            if(NetworkUtil.isMobileNetwork(context)) {//4G
                networkState = "4G";
            } else {//WIFI
                networkState = "WiFi";
            }
            String timestamp = String.valueOf(System.currentTimeMillis());//时间戳
            String appKey = "YOUR_APP_KEY";//key
            String appSecret = "YOUR_APP_SECRET";//密钥
            String aa = Md5Util.sign(appKey, ":" + appSecret, "utf-8");//sign(appKey:appSecret)
            String bb = ":" + timestamp;
            // The second round signs the first result together with the timestamp, so the
            // signature changes every millisecond; the Timestamp header below carries the same
            // string.
            String cc = Md5Util.sign(aa, bb, "utf-8");//sign(sign(appKey:appSecret):Timestamp)

            builder.addHeader("EventSign", cc);
            builder.addHeader("AppKey", appKey);
            builder.addHeader("PhoneModel", phoneModel);
            builder.addHeader("OsVersion", osVersion);
            builder.addHeader("NetworkType", networkState);
            builder.addHeader("appSecret", appSecret);
            builder.addHeader("Timestamp", timestamp);
        }

        builder.addHeader("AppName", BaseConfig.appName);
        builder.addHeader("DeviceId", CommonUtil.getDeviceId(context));
        builder.addHeader("Version", "1.8.0");
        builder.addHeader("DeviceType", "ANDROID");
        builder.addHeader("appNameSource", BaseConfig.sourceAppName);

        return chain.proceed(builder.build());
    }
}
