package com.evrerel.universalapp.base;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.config.model.AppConfigCommonModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.StringUtil2;

/**
 * Process-wide settings kept in mutable static fields. Values set at runtime are lost when the
 * process restarts and must be set again on start-up.
 */
public class BaseConfig {

    public static String buildType = "release";
    public static int buildNumber = 20220221;
    public static boolean enableCache = true;
    public static boolean enableStat = true;
    public static boolean debugMode = false;
    public static boolean enableLog = true;
    public static boolean enablePush = true;
    public static boolean enableCrash = false;
    public static boolean enableUpdate = true;
    public static boolean forceUpdate = false;

    public static String channelName = "";
    public static String channelCode = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static String sourceTag = "source";
    public static boolean isLogEnabled = false;

    public static String packageName = "com.evrerel.universalapp";//应用包名
    public static String channel = "";
    public static String deviceToken = "";
    public static String newAppVersionKey = "SP_NEW_APP_VERSION";
    public static String appVersion = "3.9.0";//版本名
    public static int appVersionCode;
    public static String appScheme;

    public static String baseUrl;
    public static String apiUrl;
    public static String webUrl;
    public static String loginUrl;
    public static String h5Url;
    public static String cdnUrl;
    public static String authUrl;
    public static String uploadUrl;
    public static String downloadUrl;
    public static String statUrl;
    public static String cloudUrl;
    public static String ftpUrl;
    public static String wsUrl;
    public static String sdkUrl;
    public static String imageUrl;
    public static String reserveUrl;
    public static String logUrl;
    public static String hejiaqinUrl;
    public static String mobileUrl;
    public static boolean newUser = false;
    public static String shopUrl;
    public static String domain;
    public static String secretKey;
    public static String partnerId = "GDHjqSDK";
    public static String userId;
    public static boolean isLoggedIn = false;
    public static String token;

    // set by SDKInitializer from SDKConfiguration and the env
    public static String env;
    public static String channelId;
    public static String appName;
    public static String sourceAppName;
    public static String appRequestDevice;
    public static boolean roomVisible = true;
    public static boolean modifyDeviceNameOpen = true;
    public static boolean canShare = true;
    public static boolean deleteDeviceEnabled = true;
    public static boolean showDeviceHead = false;
    public static String phoneNumber;
    public static String certFingerprint;
    public static String accessKey;
    public static String accessSecret;

    public static String gatewayHost;
    public static String gatewayUrl;
    public static String gatewayPort;
    public static String presencePath;
    public static int serverEnvCode;
    public static String openPlatformHost;
    public static String openPlatformPort;
    public static String serviceHost;
    public static String servicePort;
    public static String deviceDetailUrl;
    public static String entryUrl;
    public static String networkHallUrl;
    public static String lightAppEntryUrl;
    public static String turnHost;
    public static String turnEnv;
    public static String turnPort;
    public static String linkServerUrl;
    public static String mediaServerUrl;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        BaseConfig.channel = channel;
    }

    public static String getChannelIndexUrl(){
        String baseUrl = AppConfigManager.getInstance().getCustomerServiceUrl();
        if(TextUtils.isEmpty(baseUrl)){
            // Fallback used when the config has no customer service URL. The scheme comes from
            // HttpConfig2, and the path ends with '/' so the encoded parameters form the last
            // segment.
            baseUrl = HttpConfig2.scheme + "://203.0.113.10:20980/ngmmgw/channelapi/web/index/";
        }
        // The whole query string goes through StringUtil2.encode in one piece. A null account
        // becomes the text "null" through string concatenation.
        String paramsStr = "phone="+ UserInfo2.getInstance().getAccount() + "&source=880007&clientId=00085&fromOrgId=571";
        return baseUrl + StringUtil2.encode(paramsStr);
    }

    public static String getHejiaqinShopUrl(){
        AppConfigCommonModel commonModel = AppConfigManager.getInstance().getCommonModel();
        // Returns null until a common model is loaded, so callers must handle null.
        return commonModel == null ? null : commonModel.getHejiaqinShopUrl();
    }

    public static String getDomainUrl(){
        return AppConfigManager.getInstance().getMyOrderUrl();
    }

    public static boolean isDebug() {
        // Any build type not containing "release" counts as debug, e.g. "debug" or "staging". A
        // type such as "prerelease" counts as release.
        if (buildType.contains("release")) {
            return false;
        } else {
            return true;
        }
    }
}
