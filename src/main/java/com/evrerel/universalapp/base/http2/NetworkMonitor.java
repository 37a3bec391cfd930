/*
 * Receives connectivity broadcasts, works out whether mobile data, Wi-Fi or nothing is connected,
 * and posts a localized description with message code 6 to a Handler. The context field supplies
 * string resources and the handler field receives the result; both are set from outside. Setting
 * ignoreNext lets exactly one broadcast be swallowed, after which it resets itself.
 */
package com.evrerel.universalapp.base.http2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.MessageUtil;
import com.evrerel.universalapp.util.Logger2;

/**
 * 监听网络状态变化
 */
public class NetworkMonitor extends BroadcastReceiver {
    public static final Logger2 logger = Logger2.getLogger(NetworkMonitor.class.getSimpleName());
    /**
     * Resource strings are read from this field, not from the Context passed to onReceive, so it
     * must be set before a connectivity broadcast arrives.
     */
    public Context context;


    //当接收到网络变更广播时不做任何处理
    public boolean ignoreNext;

    public Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);


        logger.verbose("====onReceive===="+intent.getAction());

        // Checked before the action test, so the swallowed broadcast may carry any action.
        if(ignoreNext){
            ignoreNext=false;
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            NetworkInfo mobData=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            String netType = "";
            // Mobile data is tested first: if both networks report connected, the mobile string is
            // the one sent.
            if (mobData != null && mobData.isConnected()) {

                logger.info("====网络变更为移动网络=====");
                netType = this.context.getResources().getString(R.string.network_type_mobile);
            } else if (wifi.isConnected()) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                logger.info("====网络变更为WIFI====="+wi.getSSID());
                // The Wi-Fi resource is a format string with the SSID substituted into it.
                netType=String.format(this.context.getResources().getString(R.string.network_type_wifi),wi.getSSID());
            }else{

                logger.info("====没有连接网络=====");
                netType=this.context.getResources().getString(R.string.no_network_connect);

            }
            // Without a handler the network type is still computed and logged but goes nowhere.
            if(handler!=null)
                MessageUtil.sendMessage(handler,6,netType);



        }
    }
}
