package com.evrerel.universalapp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.StringCallback;

/**
 * Process-wide holder of what the SDK's screens need from their host: the application context, the
 * smart-home api key, the session listener, and the host actions (scanner, device pages, version
 * reports). SDKInitializer installs the SDK's own holder (SdkLogDelegate) with init; until then a
 * plain holder serves.
 */
public class AppContextHolder {

    /** Broadcast action of send(): a hardware page reports a value to the host. */
    public static final String ACTION_SEND = "com.evrerel.universalapp.action.SEND";

    private static volatile AppContextHolder instance;

    private String apiKey = "";
    private StringCallback sessionListener;
    private String target = "";

    public static void init(AppContextHolder holder) {
        instance = holder;
    }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public Context getAppContext() {
        return CommonResource.getInstance().getAppContext();
    }

    public Context getContext() {
        return getAppContext();
    }

    public Context getApplicationContext() {
        return getAppContext();
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey == null ? "" : apiKey;
    }

    /** The token of the signed-in user (LoginManager2.login keeps it in BaseConfig.secretKey). */
    public String getToken() {
        return BaseConfig.secretKey;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target == null ? "" : target;
    }

    public String getSessionExpireMessage() {
        Context context = getContext();
        return context == null ? "" : context.getString(R.string.session_expire_message);
    }

    public void registerListener(StringCallback listener) {
        this.sessionListener = listener;
    }

    public StringCallback getSessionListener() {
        return sessionListener;
    }

    /** Tells the registered session listener that the session has ended. */
    public void notifySessionExpired(String message) {
        if (sessionListener != null) {
            sessionListener.onFailure(message);
        }
    }

    /**
     * The SDK fetches the signed-in user's app config (AppConfigManager keeps its built-in one until the
     * platform's arrives), and the smart-home module loads the user's data (the pair of LoginManager.sdkLogout's
     * logout).
     */
    public void onLoginSuccess(LoginCallback loginCallback) {
        AppConfigManager.getInstance().fetchAppConfig();
        if (SmartHomeModuleInterface.getInstance() != null) {
            SmartHomeModuleInterface.getInstance().initData();
        }
        if (loginCallback != null) {
            loginCallback.onSuccess();
        }
    }

    /**
     * Opens the QR scanner in "only scan" mode; the result comes back to the fragment's
     * onActivityResult under requestCode, with the page's callback id.
     */
    public void openScanner(Fragment fragment, int requestCode, String callbackId) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(fragment.getContext(), SCANNER_ACTIVITY);
        intent.putExtra("isOnlyScan", true);
        intent.putExtra("paramCallbackId", callbackId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void handleScanResult(Fragment fragment, int requestCode, String callbackId) {
        openScanner(fragment, requestCode, callbackId);
    }

    /** Opens the device's page with its settings available. */
    public void openDeviceMore(Context context, String deviceId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KEY_OPEN_URL
                + "did=" + Uri.encode(deviceId) + "&isSettingAvailable=true"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the add-device guide of a device type. */
    public void bindDevice(Activity activity, int deviceTypeId) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(KEY_ADD_URL + "dType=" + deviceTypeId)));
    }

    /** Reports a value to the host app as a broadcast limited to this package. */
    public void send(Context context, String title, String value, String target, String extra, String text) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SEND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        intent.putExtra("target", target);
        intent.putExtra("extra", extra);
        intent.putExtra("text", text);
        context.sendBroadcast(intent);
    }

    // the smart-home module's deep links (SmartHomeModuleInterface.KEY_OPEN_URL and KEY_ADD_URL)
    static final String KEY_OPEN_URL = "hejiaqin://smarthome/openDevice?";
    static final String KEY_ADD_URL = "hejiaqin://smarthome/addDevice?";
    static final String SCANNER_ACTIVITY = "com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity";
}
