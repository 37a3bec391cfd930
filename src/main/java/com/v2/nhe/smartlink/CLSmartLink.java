/*
 * Gives the app one entry point for pushing a configuration message to a device through SmartLink.
 * startSmartLink opens the sender, sets route info, transport mode and content, then starts
 * broadcasting; stopSmartLink stops the broadcast. Both lock on this instance, so a start and a
 * stop never interleave.
 */
package com.v2.nhe.smartlink;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;

/**
 * 智能连接设备
 */
public class CLSmartLink {
    private static final String  TAG = "CLSmartLink";
    /**
     * stopSmartLink sets this to null, and startSmartLink fetches the singleton again before use,
     * so a start after a stop still works.
     */
    private        SmartLink     smartLink = SmartLink.getInstance();
    private static volatile CLSmartLink instance = null;

    /**
     * Double-checked locking: the volatile field makes the fully built object visible to threads
     * that skip the lock.
     */
    public static CLSmartLink getInstance() {
        if (null == instance) {
            synchronized (CLSmartLink.class) {
                if (null == instance) {
                    instance = new CLSmartLink();
                }
            }
        }
        return instance;
    }

    //一键扫描设备
    public void startSmartLink(String sendMessage, String degelo, String ssid, int nTransmitSeqIntervalInMs, int encryptType, int coutryCode) {
        synchronized (this) {
            // An empty message returns before the sender is opened, so nothing is broadcast.
            if (TextUtils.isEmpty(sendMessage)) {
                CLLog.d(TAG, "mSendMessage info is null!");
                return;
            }
            smartLink = SmartLink.getInstance();
            smartLink.open();
            CLLog.d(TAG, "SmartLink open end!");
            try {
                byte[] textBuffer = sendMessage.getBytes("UTF8");
                CLLog.d(TAG, "send message: " + textBuffer);
                // Route info is set only when ssid or degelo is non-empty. A missing one is sent
                // as a zero-length array, ssid goes first, and nTransmitSeqIntervalInMs fills the
                // third argument; both values use the default charset, while the message is
                // encoded as UTF-8.
                if (!TextUtils.isEmpty(degelo) || !TextUtils.isEmpty(ssid)) {
                    smartLink.setRouteInfo(!TextUtils.isEmpty(ssid) ? ssid.getBytes() : new byte[0], !TextUtils.isEmpty(degelo) ? degelo.getBytes() : new byte[0], nTransmitSeqIntervalInMs);
                }
                smartLink.setTransportMode(encryptType, coutryCode);
                smartLink.setContent(textBuffer);
                smartLink.start();
                CLLog.d(TAG, "start SmartLink!");
                return;
            } catch (UnsupportedEncodingException ex) {
                CLLog.d(TAG, "UnsupportedEncodingException");
                return;
            }
        }
    }

    public void stopSmartLink() {
        synchronized (this) {
            if (null != smartLink) {
                CLLog.d(TAG, "stopSmartLink");
                smartLink.stop();
                smartLink = null;
            }
        }
    }
}
