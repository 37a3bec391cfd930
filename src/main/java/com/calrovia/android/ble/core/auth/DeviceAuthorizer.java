/*
 * Checks whether a BLE device may be used by asking a remote service once per MAC and remembering
 * a success on the phone. validate first looks the MAC up in DevicePreferences, and only an
 * unknown MAC leads to an HTTPS POST. That request carries a JSON body built from the app package,
 * the app id and the device's MAC and model. The numeric "code" in the reply is mapped to an
 * AuthorizationResult, and SUCCESS is written back to DevicePreferences so later calls skip the
 * network.
 */
package com.calrovia.android.ble.core.auth;

import android.text.TextUtils;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.AuthorizationResult;
import com.calrovia.android.ble.core.util.DevicePreferences;
import com.calrovia.android.ble.core.util.HttpUtils;
import com.calrovia.android.ble.core.util.LogUtils;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 设备授权
 */
public class DeviceAuthorizer {

    public static AuthorizationResult validate(DeviceInfo deviceInfo) throws Exception {

        // 已经激活设备，不再次激活
        if (DevicePreferences.authedDevice(deviceInfo.getMac())) {
            return AuthorizationResult.SUCCESS;
        }

        String authorizeUrl = "https://api.example/rbac-web/auth/app";
        HttpsURLConnection httpsURLConnection = HttpUtils.createPostConnection(authorizeUrl);

        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("artifactId", ApplicationContext.context.getPackageName());
        jsonObjectRequest.put("platform", 2);
        jsonObjectRequest.put("appId", ApplicationContext.getParams("appId"));
        jsonObjectRequest.put("serviceId", "device-activate");
        jsonObjectRequest.put("serviceVersion", "1.0");
        jsonObjectRequest.put("uuid", deviceInfo.getMac());
        jsonObjectRequest.put("mac", deviceInfo.getMac());
        // A device with no model number sends its device name as the model; this also changes the
        // caller's DeviceInfo object.
        if (TextUtils.isEmpty(deviceInfo.getModelNumber())) {
            deviceInfo.setModelNumber(deviceInfo.getDeviceName());
        }
        jsonObjectRequest.put("model", deviceInfo.getModelNumber());

        HttpUtils.setRequestBody(httpsURLConnection, jsonObjectRequest);

        // getResponseCode sends the request and blocks for the reply; any status other than 200
        // throws IOException before the body is read.
        int status = httpsURLConnection.getResponseCode();

        switch (status) {
            case HttpURLConnection.HTTP_OK:
                break;
            default:
                throw new IOException("Could not retrieve response code from HttpUrlConnection." + status);
        }

        String responseBody = HttpUtils.getResponseBody(httpsURLConnection);
        JSONObject jsonObject = new JSONObject(responseBody);
        // A reply of exactly {} yields UN_KNOWN, and nothing is cached.
        if (jsonObject.length() == 0) {
            // {}
            return AuthorizationResult.UN_KNOWN;
        }
        LogUtils.i("requestParams: " + jsonObjectRequest.toString() + " response: " + responseBody);
        // The cast needs "code" to be an integer; a missing key makes org.json throw
        // JSONException, which validate passes on to its caller.
        AuthorizationResult result = AuthorizationResult.valueOf((Integer) jsonObject.get("code"));
        // Only SUCCESS is cached, so any other result makes the next call ask the server again.
        if (result == AuthorizationResult.SUCCESS) {
            DevicePreferences.addAuthDevice(deviceInfo.getMac());
        }
        return result;
    }

}
