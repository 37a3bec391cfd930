/*
 * Callback through which BaiduUtil.fetchAccessToken delivers its encoded parameter string.
 */
package com.evrerel.universalapp.smarthome.devices.baidu;

public interface BaiduRedirectCallback {
    void onResult(String params);
}
