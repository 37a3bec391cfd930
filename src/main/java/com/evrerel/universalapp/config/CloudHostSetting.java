package com.evrerel.universalapp.config;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.base.AppConstant;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;

/**
 * The setting that points the SDK at another smart-home platform than its env's (a local one, for
 * a run without the real cloud): the system property "smarthome.cloud" = scheme://host:port.
 * SDKInitializer applies it after the env's hosts are set; every platform address then keeps its
 * path and takes the setting's scheme, host and port.
 */
public final class CloudHostSetting {

    public static final String PROPERTY = "smarthome.cloud";

    private CloudHostSetting() {
    }

    /** The setting's origin ("http://127.0.0.1:8080"), or null when it is not set or not a url. */
    public static String origin() {
        String value = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Uri uri = Uri.parse(value);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        return uri.getScheme() + "://" + uri.getHost() + ":" + port;
    }

    /** The url with its scheme, host and port replaced by the origin's; other texts stay. */
    static String rehost(String url, String origin) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        return end < 0 ? origin : origin + url.substring(end);
    }

    /** Applies the setting; false (and nothing changed) when it is not set. */
    public static boolean apply() {
        String origin = origin();
        if (origin == null) {
            return false;
        }
        Uri uri = Uri.parse(origin);
        HttpConfig2.scheme = uri.getScheme();
        HttpConfig2.host = uri.getHost();
        HttpConfig2.port = uri.getPort();
        String hostOnly = uri.getScheme() + "://" + uri.getHost();
        String port = String.valueOf(uri.getPort());

        BaseConfig.gatewayHost = hostOnly;
        BaseConfig.gatewayPort = port;
        BaseConfig.gatewayUrl = origin;
        BaseConfig.openPlatformHost = hostOnly;
        BaseConfig.openPlatformPort = port;
        BaseConfig.serviceHost = hostOnly;
        BaseConfig.servicePort = port;
        BaseConfig.turnHost = uri.getHost();
        BaseConfig.deviceDetailUrl = rehost(BaseConfig.deviceDetailUrl, origin);
        BaseConfig.entryUrl = rehost(BaseConfig.entryUrl, origin);
        BaseConfig.networkHallUrl = rehost(BaseConfig.networkHallUrl, origin);
        BaseConfig.lightAppEntryUrl = rehost(BaseConfig.lightAppEntryUrl, origin);
        BaseConfig.linkServerUrl = rehost(BaseConfig.linkServerUrl, origin);
        BaseConfig.mediaServerUrl = rehost(BaseConfig.mediaServerUrl, origin);

        AppConstant.appSecret = rehost(AppConstant.appSecret, origin);
        Constant.SERVER_ADDRESS = origin;
        Constant.AUT_SERVER_ADDRESS = origin;
        Constant.OSS_FILE_SERVER_ADDRESS = origin;
        Constant.SERVER_SHARE_ADDRESS = origin;
        Constant.VIDEO_SERVER_ADDRESS = uri.getHost();
        Constant.TURN_SERVER_ADDRESS = uri.getHost();
        Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
        return true;
    }
}
