/*
 * Runs Wi-Fi provisioning through the library's multicast SmartLink sender and turns its listener
 * events into result codes for a delegate. The one shared instance keeps the library's linker from
 * the last start so that stopConfig can reach it later. startConfig sets the timeout, installs a
 * fresh listener bound to the given delegate, and starts sending the password for the single ssid.
 * onLinked maps to Success, onTimeOut to TimeOut and a thrown exception to Error, while
 * onCompleted reports nothing.
 */
package com.calrovia.wificonfig;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

public class LSSmartLinkWifiConfig {


    private static LSSmartLinkWifiConfig wifiConfig;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LSSmartLinkWifiConfig shared () {
        if (wifiConfig == null) {
            wifiConfig = new LSSmartLinkWifiConfig();
        }
        return wifiConfig;
    }

    private MulticastSmartLinker smartLinker;

    public String TAG = "LSSmartLinkWifiConfig";

    /**
     * 开始配网
     * @param context
     * @param ssid
     * @param password
     * @param timeout
     * @param delegate
     */
    public void startConfig(Context context, String ssid, String password, int timeout, LSWifiConfigDelegate delegate) {
        smartLinker = MulticastSmartLinker.getInstance();
        // The manager passes its timeout already multiplied by 1000 here.
        smartLinker.setTimeoutPeriod(timeout);
        smartLinker.setMixSmartLink3(true);
        try {
            // Each start replaces the previous listener, so only the latest delegate receives
            // results.
            smartLinker.setOnSmartLinkListener(new OnSmartLinkListener() {
                @Override
                public void onLinked(SmartLinkedModule module) {
                    Logger.i(TAG, "onLinked");
                    processResult(LSWifiConfigCode.Success, delegate);
                }

                @Override
                public void onTimeOut() {
                    Logger.i(TAG, "onTimeOut");
                    processResult(LSWifiConfigCode.TimeOut, delegate);
                }

                @Override
                public void onCompleted() {
                    Logger.i(TAG, "onCompleted");
                }
            });
            // An exception from setup or start is printed and reported to the delegate as an
            // error.
            smartLinker.start(context, password, new String[]{ssid});
        } catch (Exception e) {
            e.printStackTrace();
            processResult(LSWifiConfigCode.Error, delegate);
        }

    }

    /**
     * 停止配网
     */
    public void stopConfig() {
        if (smartLinker != null) {
            // The listener is cleared before stopping so that no later onLinked or onTimeOut
            // reaches the old delegate.
            smartLinker.setOnSmartLinkListener(null);
            smartLinker.stop();
        }
    }

    /**
     * 处理回调结果
     * @param code
     * @param delegate
     */
    private void processResult(LSWifiConfigCode code, LSWifiConfigDelegate delegate) {
        if (delegate != null) {
            // The configuration argument is always null on this path, and a null delegate drops
            // the result.
            delegate.wifiConfigCallBack(null, code);
        }
    }

}
