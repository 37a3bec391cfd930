/*
 * Chooses and drives one of two provisioning methods for a device, then confirms the result both
 * from the method's own callback and by polling a server. startConfig first asks the matching
 * endpoint which method the device uses. A type 2 answer runs SmartLink, and a non-200 code, a
 * parse error or a failed request runs the native AirKiss sender instead. Alongside either method,
 * a loop on the HTTP worker handler queries device state every intervalTime milliseconds until the
 * server confirms the ssid. Every outcome goes through dispatchResult, which stops everything
 * before calling the delegate, and stopConfig bumps a generation counter so that late matching
 * replies are ignored.
 */
package com.calrovia.wificonfig;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LSWifiConfigManager {

    /**
     * Holder class: the JVM creates the manager only when shared() first touches ManagerBuilder,
     * and class initialization makes that creation happen once, even across threads.
     */
    public static class ManagerBuilder {
        private static LSWifiConfigManager manager = new LSWifiConfigManager();

        private ManagerBuilder() {
        }
    }

    public static LSWifiConfigManager shared() {
       return ManagerBuilder.manager;
    }

    public String TAG = "LSWifiConfigManager";

    /**
     * Holds whichever sender was last started, LSWifiConfig or LSSmartLinkWifiConfig, so
     * stopConfig can pick the matching stop call. It is not cleared after stopping.
     */
    private Object currentWifiConfig;
    private final String host = "https://sports.device-vendor.example/devicegateway_service/wifi/getMatchingWifiInfo";
    private final String matchHost = "https://sports.device-vendor.example/devicegateway_service/wifi/matchingWifi";
    /**
     * In seconds: it is multiplied by 1000 for SmartLink and for the freshness check in
     * parseResult, and passed unchanged to LSWifiConfig.
     */
    private int timeout = 60;
    private int intensity = 2;
    private LSWifiConfigDelegate delegate = null;
    /**
     * Incremented by every stopConfig. A matching request compares the value it captured at send
     * time with the current one and drops its reply if they differ.
     */
    private volatile int configGeneration = 0;


    private LSWifiConfigManager() {
    }

    private void checkDeviceState(final String ssid, final String deviceId) {
        // Posts the device id as JSON. Only a successful reply is parsed, and a failed request
        // leaves the next poll to try again.
        HttpUtils.getInstance().postData(host, HttpUtils.toJson("deviceId", deviceId).toString().getBytes(), new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] content) {
                parseResult(ssid, content);
            }

            @Override
            public void onOther(int statusCode, Exception e) {

            }
        });
    }


    private void checkStatusSuccess() {
        Logger.i(TAG, "校验通过 配网成功");
        dispatchResult(null, LSWifiConfigCode.Success);
    }

    private void dispatchResult(LSWifiConfig LSWifiConfig, LSWifiConfigCode LSWifiConfigCode) {
        // Every result, whatever its source, first halts the active sender, cancels polling and
        // invalidates pending matching replies, then reaches the delegate.
        stopConfig();
        if (delegate != null) {
            delegate.wifiConfigCallBack(LSWifiConfig, LSWifiConfigCode);
        }
    }


    private void execAirKissConfig(String ssid, String password, String deviceId) {
        startAirConfig(ssid, password);
        startLoopCheck(ssid, deviceId);
    }

    private void execMathConfigPattern(final Context context, final String ssid,final String password,final String deviceId) {
        Logger.i(TAG, "execMathConfigPattern");
        final int generation = configGeneration;
        HttpUtils.getInstance().postData(matchHost, HttpUtils.toJson("ssid", ssid, "deviceId", deviceId).toString().getBytes(), new HttpUtils.HttpRequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] content) {
                // A reply that arrives after stopConfig has been called belongs to an abandoned
                // run and is ignored rather than starting a sender.
                if (generation != configGeneration) {
                    return;
                }
                Logger.i(TAG, "execMathConfigPattern onSuccess");
                parseMatchConfigResult(context, ssid, password, deviceId, new String(content));
            }

            @Override
            public void onOther(int statusCode, Exception e) {
                if (generation != configGeneration) {
                    return;
                }
                Logger.i(TAG, "execMathConfigPattern onOther");
                execAirKissConfig(ssid, password, deviceId);
            }
        });
    }

    private void execSmartLinkConfig(final Context context, final String ssid, final String password, final String deviceId) {
        // Polling starts first, so a start failure that ends the run at once also stops it.
        startLoopCheck(ssid, deviceId);
        startSmartLinkConfig(context.getApplicationContext(), ssid, password);
    }

    private void parseMatchConfigResult(Context context, String ssid, String password, String deviceId, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int code = json.getInt("code");
            // A code other than 200 falls back to AirKiss. A missing data or wifiConfigType key
            // throws JSONException and falls back to AirKiss.
            if (code == 200) {
                JSONObject _result = json.getJSONObject("data");
                if (_result != null) {
                    int wifiConfigType = _result.getInt("wifiConfigType");
                    if (wifiConfigType == 2) {
                        execSmartLinkConfig(context, ssid, password, deviceId);
                    } else {
                        execAirKissConfig(ssid, password, deviceId);
                    }
                }
            } else {
                execAirKissConfig(ssid, password, deviceId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            execAirKissConfig(ssid, password, deviceId);
        }

    }

    private void parseResult(String ssid, byte[] content) {
        try {
            JSONObject json = new JSONObject(new String(content, "utf-8"));
            int code = json.getInt("code");
            if (code == 200) {
                JSONObject _result = json.getJSONObject("data");
                if (_result != null) {
                    int wifiStatus = _result.getInt("wifiStatus");
                    if (wifiStatus == 2) {
                        String _ssid = _result.getString("ssid");
                        // The comparison ignores surrounding whitespace and letter case, so " Home
                        // " matches "home".
                        if (_ssid.trim().equalsIgnoreCase(ssid.trim())) {

                            long updated = _result.getLong("updated");
                            // The device must have reported within the last timeout seconds. With
                            // timeout 60, an updated value 30000 ms before now passes; at 70000 ms
                            // before now the check fails and polling continues.
                            if (updated + (timeout * 1000) > System.currentTimeMillis()) {
                                checkStatusSuccess();
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startAirConfig(String ssid, String password) {
        Logger.i(TAG, "使用AirKiss配置");
        // AirKiss uses the shared native instance, and its delegate is replaced on each start so
        // that results route through dispatchResult.
        currentWifiConfig = LSWifiConfig.shared();
        ((LSWifiConfig) currentWifiConfig).setDelegate(new LSWifiConfigDelegate() {
            @Override
            public void wifiConfigCallBack(LSWifiConfig wifiInfo, LSWifiConfigCode code) {
                dispatchResult(wifiInfo, code);
            }
        });
        ((LSWifiConfig) currentWifiConfig).setIntensity(intensity);
        ((LSWifiConfig) currentWifiConfig).setTimeout(timeout);
        ((LSWifiConfig) currentWifiConfig).startConfig(ssid, password);
    }

    /**
     * Milliseconds between state polls; the first poll also waits this long.
     */
    private int intervalTime = 5000;

    private void startLoopCheck(final String ssid, final String deviceId) {
        // Passing null removes every pending callback and message on the worker handler, so only
        // one poll loop runs at a time.
        HttpUtils.getInstance().getWorkHandler().removeCallbacksAndMessages(null);
        HttpUtils.getInstance().getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting before the request keeps the loop going until stopLoopCheck clears the
                // handler.
                HttpUtils.getInstance().getWorkHandler().postDelayed(this, intervalTime);
                checkDeviceState(ssid, deviceId);
            }
        }, intervalTime);
    }

    private void startSmartLinkConfig(Context context, String ssid, String password) {
        Logger.i(TAG, "使用SmartLink配置");
        currentWifiConfig = LSSmartLinkWifiConfig.shared();
        ((LSSmartLinkWifiConfig) currentWifiConfig).startConfig(context, ssid, password, timeout * 1000, new LSWifiConfigDelegate() {
            @Override
            public void wifiConfigCallBack(LSWifiConfig wifiInfo, LSWifiConfigCode code) {
                dispatchResult(wifiInfo, code);
            }
        });
    }

    /**
     * 开始配网
     * @param ssid
     * @param password
     */
    public void startConfig(Context context, String ssid, String password, String deviceId) {
        Logger.i(TAG, "ssid -- " + ssid + "  password -- ***" + " deviceId -- " + deviceId);
        // No sender starts here; the method is chosen only after the matching request replies.
        execMathConfigPattern(context, ssid, password, deviceId);
    }

    public void stopConfig() {
        configGeneration++;
        if (currentWifiConfig != null) {
            if (currentWifiConfig instanceof LSSmartLinkWifiConfig) {
                ((LSSmartLinkWifiConfig) currentWifiConfig).stopConfig();
            } else if (currentWifiConfig instanceof LSWifiConfig) {
                ((LSWifiConfig) currentWifiConfig).stopConfig();
            }
        }
        stopLoopCheck();
    }

    // 停止添加循环
    private void stopLoopCheck() {
        // The null token also cancels anything else that was posted to the same handler.
        HttpUtils.getInstance().getWorkHandler().removeCallbacksAndMessages(null);
    }


    public void setDelegate(LSWifiConfigDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 配置强度
     * @param intensity 0, 1 or 2
     */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    // 设置log是否打印
    public void setLogEnable (boolean enable) {
        Logger.setLogEnable(enable);
    }
}
