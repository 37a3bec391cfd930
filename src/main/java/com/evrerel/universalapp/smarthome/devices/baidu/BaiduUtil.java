/*
 * Holds static state and helpers that every caller shares: an access token, the URL-encoded
 * parameter string built from it, a device URL, a device type and an intercept flag.
 * fetchAccessToken asks SmartHomeDeviceManager for a token. On success it stores the token, builds
 * a JSON payload, URL-encodes it and passes the result to a BaiduRedirectCallback.
 * isDeviceSupported reads deviceType, so setDeviceType has to be called first.
 */
package com.evrerel.universalapp.smarthome.devices.baidu;

import android.net.Uri;
import android.text.TextUtils;

import com.evrerel.universalapp.auth.AuthCallback;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduUtil {

    public final static Logger2 logger = Logger2.getLogger(BaiduUtil.class.getSimpleName());
    public static String accessToken;
    public static String encodedParams = "";
    public static String deviceUrl;
    public static SmartHomeDeviceType deviceType;
    public static boolean interceptEnabled;


    static {
        // This matches the field's default, so isInterceptEnabled returns false until
        // setInterceptEnabled(true) is called.
        interceptEnabled = false;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * Returns its argument, so a caller can set the token and use it in one expression.
     */
    public static String setAccessToken(String accessToken) {
        BaiduUtil.accessToken = accessToken;
        return accessToken;
    }

    public static void fetchAccessToken(final BaiduRedirectCallback callback) {

        SmartHomeDeviceManager.getInstance().requestToken(new AuthCallback() {
            @Override
            public void onSuccess(String authorizationCode, String accountType, String accessToken) {
                // The stored and sent token is the authorization code, not the accessToken
                // argument. An empty code yields an empty result.
                if (TextUtils.isEmpty(authorizationCode)) {
                    callback.onResult("");
                    getLogger().log("access token is null.");
                } else {
                    try {
                        getLogger().log(" BaiduUtil use token");
                        setAccessToken(authorizationCode);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("redirect_to_dueros_close", 1);
                        jsonObject.put("source", "cmcc");
                        jsonObject.put("token", BaiduUtil.getAccessToken());
                        // The payload has three keys, and the token is read back through
                        // getAccessToken. URLEncoder turns the braces, quotes and colons into
                        // percent escapes and spaces into '+'.
                        setEncodedParams(URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                        callback.onResult(getEncodedParams());
                        // Returning here stops the fallback below from calling the callback a
                        // second time. Both exception paths fall through to it and report an empty
                        // string.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    callback.onResult("");
                }
            }

            // Failure delivers nothing to the callback, so in that case a caller waiting on
            // onResult gets no call.
            @Override
            public void onFailed(String failureType, String message) {

            }
        });
    }


    public static void setDeviceType(SmartHomeDeviceType deviceType) {
        BaiduUtil.deviceType = deviceType;
    }

    public static void setInterceptEnabled(boolean interceptEnabled) {
        BaiduUtil.interceptEnabled = interceptEnabled;
    }


    public static String getAccessToken() {
        return accessToken;
    }


    public static String setEncodedParams(String encodedParams) {
        BaiduUtil.encodedParams = encodedParams;
        return encodedParams;
    }

    public static String getEncodedParams() {
        return encodedParams;
    }

    /**
     * Uri.getQueryParameterNames throws for non-hierarchical URIs such as "mailto:x", and that or
     * any other exception gives false. Only the name is checked, so "?token=" with an empty value
     * still counts.
     */
    public static boolean hasTokenQuery(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameterNames().contains("token");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDeviceUrl() {
        return deviceUrl;
    }

    public static void setDeviceUrl(String deviceUrl) {
        BaiduUtil.deviceUrl = deviceUrl;
    }

    /**
     * Same effect as setAccessToken, but returns nothing.
     */
    public static void resetAccessToken(String s) {
        accessToken = s;
    }

    /**
     * Depends on deviceType having been set. Both the brand lookup and the brand test happen in
     * other classes.
     */
    public static boolean isDeviceSupported() {
        return SmartHomeDeviceUtil.isSpecialBrand(DeviceTypeCache.getInstance().getBrandOfType(deviceType));
    }

    public static boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public interface BaiduInterceptActionListener extends Serializable {
        void onSuccess();

        void onFailed();
    }
}
