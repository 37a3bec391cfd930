/*
 * Answers getInfomation bridge requests: registerHandler reads the key from the request's JSON and
 * replies through the CallBackFunction with device, network, permission, account, version or trace
 * data. Page state reaches it through the listener methods: attachWebView stores the WebView used
 * for permission prompts, onPageLoad records the page URL, and onPageReady drops the WebView. The
 * recorded URL's host, checked against the provider's token domain whitelist, gates the token, the
 * passId/sessionId pair and two area fields. Tokens come from a TokenFetcher created in the
 * constructor and arrive asynchronously through a callback.
 */
package com.evrerel.universalapp.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.tracesdk.client.TraceSessionManager;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.evrerel.universalapp.base.http.SessionCookieStore;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.bridge.processor.PlaceholderReplacer;
import com.evrerel.universalapp.index.bridge.processor.WebBridgeListener;
import com.evrerel.universalapp.index.webview2.WebViewProvider;
import com.evrerel.universalapp.login.model.LoginTypeHelper;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class JsApiDispatcher implements WebBridgeListener {
    /**
     * Set by attachWebView and cleared by onPageReady; handleWifiSsid needs its Activity context
     * to prompt for location permission.
     */
    public CustomWebView webView;
    public Context context;
    /**
     * Callbacks for keys registerHandler does not recognise, stored under a generated short id
     * without being answered.
     */
    public Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    public UserInfo2 loginModel;
    public WebViewProvider viewListener;
    /**
     * URL from the last onPageLoad; while it is null or empty, every host whitelist check in this
     * class fails.
     */
    public String currentUrl;
    public TokenFetcher tokenFetcher;

    public JsApiDispatcher(Context context, WebViewProvider provider, UserInfo2 model) {
        this.context = context;
        this.viewListener = provider;
        this.loginModel = model;
        // The passId is read here, so a null model fails construction; the fetcher keeps the app
        // id and that passId for every token request.
        this.tokenFetcher = new TokenFetcher(
                context,
                CommonResource.getInstance().getAppId(),
                model.getPassId()
        );
    }

    @Override
    public void registerHandler(String data, CallBackFunction function) {
        // With no callback there is no one to answer, so the data is never parsed.
        if (function == null) {
            return;
        }
        String key;
        try {
            JSONObject param = JSON.parseObject(data);
            key = param.getString("key");
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack("");
            return;
        }
        if (key == null) {
            function.onCallBack("");
            return;
        }
        // Keys are compared case-sensitively, so "AppVersion" falls through to the unrecognised
        // branch.
        if ("phonePhotoAuthority".equals(key)) {
            handlePhotoAuthority(function);
        } else if ("phoneNetworkStatus".equals(key)) {
            handleNetworkStatus(function);
        } else if ("token".equals(key)) {
            handleToken(function);
        } else if ("appVersion".equals(key)) {
            function.onCallBack(getAppVersion());
        } else if ("gatewayMAC".equals(key) || "gatewaySN".equals(key) || "gatewayType".equals(key) || "gatewayVersion".equals(key) || "gatewayVendor".equals(key) || "gatewayProvinceCode".equals(key)) {
            //网关数据，不处理也不回调
        } else if ("phoneNumber".equals(key)) {
            function.onCallBack(loginModel.getAccount());
        } else if ("area".equals(key)) {
            // cityCode and phoneCity are filled from login session values only when the current
            // page host is whitelisted, and are empty strings otherwise; the other fields always
            // come from the login model.
            JSONObject object = new JSONObject();
            object.put("provinceCode", loginModel.getOperator());
            object.put("province", loginModel.getProvince());
            boolean trustedHost = isWhitelistedHost();
            object.put("cityCode", trustedHost ? loginModel.getSessionId() : "");
            object.put("city", loginModel.getLoginName());

            object.put("phoneCity", trustedHost ? loginModel.getAccessToken() : "");
            object.put("phoneCityCode", loginModel.getSubscriberId());
            object.put("phoneProvince", loginModel.getProvince());
            object.put("phoneProvinceCode", loginModel.getNetType());
            function.onCallBack(object.toJSONString());
        } else if ("account".equals(key) || "hemuMAC".equals(key)) {
            //终端数据，不处理也不回调
        } else if ("deviceId".equals(key)) {
            String deviceId = CommonUtil.getDeviceId(context);
            // A null id becomes "" rather than reaching the page as null.
            function.onCallBack(deviceId != null ? deviceId : "");
        } else if ("loginType".equals(key)) {
            LoginTypeHelper.LoginType loginType = LoginTypeHelper.getLoginType();
            // The login type's numeric value as text, or "" when none is set.
            function.onCallBack(loginType != null ? String.valueOf(loginType.value()) : "");
        } else if ("msisdnType".equals(key)) {
            //不处理也不回调
        } else if ("traceInfo".equals(key)) {
            String traceInfoStr = buildTraceInfo(context);
            function.onCallBack(traceInfoStr);
        } else if ("phoneInfo".equals(key)) {
            JSONObject object = new JSONObject();
            object.put("OSType", "android");
            object.put("OSversion", CommonUtil.getOsVersion());
            // phoneName is brand and model joined by one space, e.g. brand B and model M give "B
            // M".
            object.put("phoneName", String.format("%s %s", CommonUtil.getBrand(), CommonUtil.getModel()));
            object.put("phoneBrand", CommonUtil.getBrand());
            object.put("phoneModel", CommonUtil.getModel());
            function.onCallBack(object.toJSONString());
        } else if ("passIdAndSessionId".equals(key)) {
            handlePassIdAndSession(function);
        } else if ("WiFiSSID".equals(key)) {
            // An exception from handleWifiSsid still answers "".
            try {
                handleWifiSsid(function);
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("");
            }
        } else if ("traceSessionId".equals(key)) {
            try {
                handleTraceSessionId(function);
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("");
            }
        } else if ("phoneAddressBookAuthority".equals(key)) {
            // Each permission key answers "1" when the permission is held and "0" otherwise.
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else if ("phoneAudioAuthority".equals(key)) {
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else if ("phoneCameraAuthority".equals(key)) {
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.CAMERA)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else if ("phoneLocationAuthority".equals(key)) {
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else if ("phoneAndroidReadStorageAuthority".equals(key)) {
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else if ("phoneAndroidWriteStorageAuthority".equals(key)) {
            String state;
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                state = "0";
            } else {
                state = "1";
            }
            function.onCallBack(state);
        } else {
            // Unrecognised keys get no reply; their callback is parked in pendingCallbacks
            // instead.
            String requestId = CommonUtil.generateShortId();
            pendingCallbacks.put(requestId, function);
        }
    }

    @Override
    public void onPageReady() {
        webView = null;
    }

    @Override
    public void onPageLoad(String url) {
        // Fed by GetInfomationHandler.onResult; the stored URL's host decides the token,
        // passId/sessionId and area whitelist checks.
        this.currentUrl = url;
    }

    @Override
    public void onBridgeClosed() {

    }

    @Override
    public void attachWebView(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Used for the area fields; an empty URL, an empty host, or any exception from parsing or the
     * whitelist lookup gives false.
     */
    private boolean isWhitelistedHost() {
        if (TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        try {
            String host = Uri.parse(currentUrl).getHost();
            return !TextUtils.isEmpty(host) && viewListener.getTokenDomainWhiteList().contains(host);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Falls back to "unknown" when there is no telephony service or the operator name is empty.
     */
    public final String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "unknown";
        }
        String carrierName = telephonyManager.getNetworkOperatorName();

        return !TextUtils.isEmpty(carrierName) ? carrierName : "unknown";
    }

    /**
     * Short name of the default zone's standard time; daylight saving time is never reflected,
     * since the first argument is false.
     */
    public final String getTimezone() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Adds access and access-subtype entries under TraceProtocol keys, checking Wi-Fi first, then
     * mobile, and otherwise writing "unknown" for both. Nothing is added when either argument is
     * null or ACCESS_NETWORK_STATE is not granted.
     */
    public final void fillNetworkInfo(Context context, JSONObject traceInfo) {

        if (context == null || traceInfo == null)
            return;
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {

                // Wifi network
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Returning here means a device connected to both networks reports only Wi-Fi.
                if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    traceInfo.put(TraceProtocol.tkn_access.getValue(), "Wi-Fi");
                    traceInfo.put(TraceProtocol.tkn_access_subtype.getValue(), "wifi");
                    return;
                }

                // Mobile network
                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Any connected mobile network is labelled 2G/3G; the subtype name, such as LTE,
                // carries the actual generation.
                if (mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    traceInfo.put(TraceProtocol.tkn_access.getValue(), "2G/3G");
                    traceInfo.put(TraceProtocol.tkn_access_subtype.getValue(), mobileNetworkInfo.getSubtypeName());
                    return;
                }

                // Other networks
                traceInfo.put(TraceProtocol.tkn_access.getValue(), "unknown");
                traceInfo.put(TraceProtocol.tkn_access_subtype.getValue(), "unknown");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Answers "WIFI" for type 1, "WWAN" for any other non-zero type (e.g. 13), or "NoNetwork" when
     * offline. Type 0 or any exception answers null instead of a string.
     */
    public final void handleNetworkStatus(CallBackFunction function) {
        if (function == null)
            return;
        String status = null;
        try {
            if (NetworkUtil.isNetworkAvailable(CommonResource.getInstance().getAppContext())) {
                // 0：类型未知，1：WiFi，其余为移动网络
                int intStatus = NetworkUtil.getNetworkType();
                if (intStatus != 0) {
                    if (intStatus == 1)
                        status = "WIFI";
                    else
                        status = "WWAN";
                } else {
                    function.onCallBack(null);
                    return;
                }
            } else {
                status = "NoNetwork";
            }

            function.onCallBack(status);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(null);
        }
    }

    /**
     * Reports the camera permission as "1" or "0"; a check that throws counts as "0".
     */
    public final void handlePhotoAuthority(CallBackFunction function) {
        if (function == null)
            return;
        String photoAuthority;
        try {
            if (PermissionUtils.hasCameraPermission()) {
                photoAuthority = "1";
            } else {
                photoAuthority = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            photoAuthority = "0";
        }
        function.onCallBack(photoAuthority);
    }

    /**
     * Replies "" unless currentUrl's host is whitelisted. In that case it sends
     * {"passId":…,"sessionId":…}, taking passId from the UserInfo2 singleton rather than
     * loginModel and sessionId from the session cookie store.
     */
    public final void handlePassIdAndSession(CallBackFunction function) {
        String response = "";
        boolean containsWebHost = false;
        if (!TextUtils.isEmpty(currentUrl)) {
            try {
                String host = Uri.parse(currentUrl).getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (viewListener.getTokenDomainWhiteList().contains(host)) {
                        containsWebHost = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (containsWebHost) {
                JSONObject object = new JSONObject();
                object.put("passId", UserInfo2.getInstance().getPassId());
                object.put("sessionId", SessionCookieStore.getSessionId());
                response = object.toJSONString();
            }
        }
        function.onCallBack(response);
    }

    /**
     * Version code of the app context's package, as decimal text.
     */
    public final String getVersionCode(Context context) {
        int versionCode;
        versionCode = AppVersionUtil.getVersionCode(context, CommonResource.getInstance().getAppContext().getPackageName());
        return Integer.toString(versionCode);
    }

    public final String getAppVersion() {
        String versionName = AppVersionUtil.getVersionName(context, CommonResource.getInstance().getAppContext().getPackageName());
        if (!TextUtils.isEmpty(versionName)) {
            String[] versionNameSplits = versionName.split("\\.");
            int len = versionNameSplits.length > 3 ? 3 : versionNameSplits.length;
            StringBuilder premierVerStr = new StringBuilder();
            for (int i = 0; i < len; i++) {
                premierVerStr.append(versionNameSplits[i]);
                if (i != (len - 1)) {
                    premierVerStr.append(".");
                }
            }
            return premierVerStr.toString();
        }
        return "";
    }

    /**
     * One try wraps every put, so an exception stops the remaining fields and whatever was added
     * so far is still returned as JSON.
     */
    public final String buildTraceInfo(Context context) {
        JSONObject traceInfoO = new JSONObject();
        try {
            traceInfoO.put("device_model", CommonUtil.getModel());
            traceInfoO.put("device_manufacture", CommonUtil.getBrand());
            // app_version is the three-part name from getAppVersion, while version_code is the
            // full numeric code.
            traceInfoO.put("app_version", getAppVersion());
            traceInfoO.put("version_code", getVersionCode(context));

            traceInfoO.put("os", "Android");
            traceInfoO.put("os_version", CommonUtil.getOsVersion());

            traceInfoO.put("country", context.getResources().getConfiguration().locale.getCountry());
            traceInfoO.put("language", context.getResources().getConfiguration().locale.getLanguage());
            traceInfoO.put("timezone", getTimezone());
            // Screen size as width*height, e.g. "1080*2340".
            traceInfoO.put("resolution", DensityUtil.getScreenWidth(context) + "*" + DensityUtil.getScreenHeight(context));
            fillNetworkInfo(context, traceInfoO);
            traceInfoO.put("carrier", getCarrierName(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return traceInfoO.toJSONString();
    }

    /**
     * Answers "" unless currentUrl's host is whitelisted; otherwise it answers with the fetched
     * token.
     */
    public final void handleToken(final CallBackFunction function) {
        boolean containsWebHost = false;
        if (!TextUtils.isEmpty(currentUrl)) {
            try {
                String host = Uri.parse(currentUrl).getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (viewListener.getTokenDomainWhiteList().contains(host)) {
                        containsWebHost = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (containsWebHost) {
            // Passing the bare placeholder makes the replaced result the token itself, e.g. token
            // abc turns "${token}" into "abc".
            tokenFetcher.replace(
                    "${token}",
                    new PlaceholderReplacer.Callback2() {
                        @Override
                        public void onFail(String error) {
                            // A fetch failure reaches the page as an empty string, not as the
                            // error message.
                            function.onCallBack("");
                        }

                        @Override
                        public void onSuccess(String replaced) {
                            function.onCallBack(replaced);
                        }
                    }
            );
        } else {
            function.onCallBack("");
        }
    }

    public final void handleTraceSessionId(CallBackFunction function) {
        String result = TraceSessionManager.instance().getSessionID(CommonResource.getInstance().getAppContext());
        // Null or empty session ids are sent as "".
        function.onCallBack(TextUtils.isEmpty(result) ? "" : result);
    }

    /**
     * Answers "" unless the network type is 1 (Wi-Fi). A non-empty SSID is returned at once;
     * otherwise location permission may be requested and the SSID read again afterwards.
     */
    public final void handleWifiSsid(final CallBackFunction function) {
        if(NetworkUtil.getNetworkType()!=1){
            function.onCallBack("");
            return;
        }
        String ssid = NetworkUtil.getWifiSsid(CommonResource.getInstance().getAppContext());
        if (!TextUtils.isEmpty(ssid)) {
            function.onCallBack(ssid);
            return;
        }
        // Prompts only when the WebView's context is an Activity that is not finishing, an app
        // context exists, and fine location is not yet granted; in any other case the answer is
        // "".
        if (webView != null && webView.getContext() != null && (webView.getContext() instanceof Activity)
                && !((Activity) webView.getContext()).isFinishing() && CommonResource.getInstance().getAppContext() != null
                && !PermissionUtils.hasPermissions(CommonResource.getInstance().getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestPermissions((Activity) webView.getContext(), new PermissionUtils.PermissionResultCallback() {

                @Override
                public void grantedState(List<String> list, boolean granted) {
                    // The SSID is read again whether or not the permission was granted, and the
                    // answer is "" if it is still empty.
                    String ssid = NetworkUtil.getWifiSsid(CommonResource.getInstance().getAppContext());
                    if (!TextUtils.isEmpty(ssid)) {
                        function.onCallBack(ssid);
                    } else {
                        function.onCallBack("");
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            function.onCallBack("");
        }
    }
}
