package com.v2.nhe;

import android.content.Context;

import com.bradevio.httpclient.http.DnsSelector;
import com.v2.nhe.common.CLLog;

import java.io.File;

/**
 * Shared base of the SDK entry classes: product credentials, version, log and DNS settings, and the
 * preparation of the working folders that the native modules read.
 */
public abstract class BaseSDK {
    public static String sdkVersion = "3.2.0";
    protected static DnsSelector.Mode dnsSelector = DnsSelector.Mode.SYSTEM;

    public BaseSDK(String productKey, String productSecret) {
        SuperSDK.setProductKey(productKey);
        SuperSDK.setProductSecret(productSecret);
    }

    public abstract com.bradevio.cldevicedata.protocol.IDeviceData createDeviceData();

    public String getSdkVersion() { return sdkVersion; }

    private static final String PREFS_NAME = "nhe_sdk_config";
    private static final String KEY_HTTP_PROTOCOL = "httpProtocol";

    /**
     * The HTTP protocol the cloud clients are built with, as the cloud's global config last named it
     * ("HTTP_2" until it names another).
     */
    public String getHttpProtocol(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_HTTP_PROTOCOL, okhttp3.Protocol.HTTP_2.name());
    }

    /** Kept for the next start of the SDK. */
    public void saveHttpProtocol(Context context, String httpProtocol) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_HTTP_PROTOCOL, httpProtocol).apply();
    }

    public void initServerFiles(Context context, boolean overwrite, boolean international) {
        prepareDir(context, "server");
    }

    public void initPlayerFiles(Context context, boolean overwrite) {
        prepareDir(context, "player");
    }

    public void initFullrelayFiles(Context context, boolean overwrite) {
        prepareDir(context, "fullrelay");
    }

    private static void prepareDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            CLLog.w("BaseSDK", "cannot create " + dir);
        }
    }

    public static void compatNativePath() {}

    public static void enableDebugLog(boolean enable) { CLLog.setLogLevel(enable ? CLLog.LOG_LEVEL_DEBUG : CLLog.LOG_LEVEL_DISABLE); }

    public static void setDebugLogLevel(int level) { CLLog.setLogLevel(level); }

    public static void setDnsSelector(DnsSelector.Mode mode) { dnsSelector = mode; }

    public static void setLocalLogPath(String path) { localLogPath = path; }

    public static String localLogPath;
}
