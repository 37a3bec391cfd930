/*
 * Listens for connectivity-change broadcasts, reads the active network, records whether it is
 * available in NetworkManager, and posts a ConnectEvent on the EventBus when there is no network.
 * When a network is available, dealNetStateChange compares the current type from NetworkUtils with
 * the type stored at the previous broadcast. If it changed among types 1 to 4, it restarts P2P
 * through MediaControl and posts ConnectEvent(2). The static lastNetState carries the type between
 * broadcasts and is written only after that comparison, so each check sees the previous
 * broadcast's value.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.util.NetworkUtils;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;

import org.greenrobot.eventbus.EventBus;

/**
 * 对网络变化的监听
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver{

    public static Logger2 log = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");


    /**
     * Starts at -2 so the first broadcast with a network only records the type and never restarts
     * P2P. It is static so the value outlives a single receiver instance.
     */
    public static volatile int lastNetState = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            NetworkInfo networkInfo = null;
            // If the service lookup or getActiveNetworkInfo throws, the broadcast is dropped
            // without touching NetworkManager or lastNetState.
            try{
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }catch (Exception e){
                log.debug("onReceive net changed ,getActiveNetworkInfo error" + e);
                return;
            }

            log.debug("onReceive net changed ,last state value：" + lastNetState);

            // 网络可用
            if(networkInfo != null && networkInfo.isAvailable()){
                String netName = networkInfo.getTypeName();
                log.debug("available ,net name:"+ netName);
                NetworkManager.getInstance().setNetworkAvailable(true);
                dealNetStateChange(context);
            }else{
                log.debug("ConnectEvent no network");
                // The no-network path skips dealNetStateChange, but lastNetState is still updated
                // below, so reconnecting with the old type counts as no change.
                EventBus.getDefault().post(new ConnectEvent(1));
                NetworkManager.getInstance().setNetworkAvailable(false);
            }

            // Runs after dealNetStateChange on purpose. For example, with last 1 and current 2,
            // P2P restarts and 2 is stored, so a later broadcast still on 2 does nothing.
            lastNetState = NetworkUtils.getNetType(context);

        }
    }


    public final void dealNetStateChange(Context context) {
        log.debug("dealNetStateChange");

        int currentNetType = NetworkUtils.getNetType(context);
        // A current type of -1, or no earlier broadcast (-2), only logs, and the caller then
        // stores the current type.
        if(currentNetType == -1 || lastNetState == -2){
            log.debug("dealNetStateChange return ,netState:" + lastNetState +",currentNetType:"+ currentNetType);
        }else if(currentNetType == 1 || currentNetType == 2 || currentNetType==3 || currentNetType == 4){
            // Restarts P2P only on a change of type: unInitP2P runs before initP2P so the old
            // session is torn down first, and subscribers get ConnectEvent(2) afterwards.
            if(currentNetType != lastNetState){
                log.debug("video init ConnectEvent change network");
                MediaControl.getInstance().unInitP2P();
                MediaControl.getInstance().initP2P();
                EventBus.getDefault().post(new ConnectEvent(2));

            }
        }else if(currentNetType == 5){ //NET_UNKNOWN_NUMBER
            log.debug("NET_UNKNOWN_NUMBER");
        }else {
            log.debug("无法确定的网络类型");
        }
    }
}
