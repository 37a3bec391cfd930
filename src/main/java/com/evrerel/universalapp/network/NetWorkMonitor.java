/*
 * Turns system connectivity broadcasts into NetWorkChangeEvent posts on the default EventBus, and
 * shows a short toast when the network type actually changes. Each onReceive first calls
 * handleNetworkStatusChange. On its first run that method records a baseline type. After that it
 * schedules one delayed io-thread check, which compares the type against the static
 * historyNetworkStatue, posts a mobile or Wi-Fi event and hands a message to the main thread for
 * the toast. For a non-sticky connectivity action, onReceive then posts NETWORK_CHANGED followed
 * by NO, CONNECTED or CONNECTING, chosen from the active network info. Any other action yields
 * NETWORK_NO.
 */
package com.evrerel.universalapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;
import com.evrerel.universalapp.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义网络监听广播接收器
 */

public class NetWorkMonitor extends BroadcastReceiver {

    private static Logger2 sMyLogger = Logger2.getLogger("NetWorkMonitor");

    /**
     * Equals Integer.MIN_VALUE and marks historyNetworkStatue as not yet recorded.
     */
    public final static int INVALIDATE_STATUE = 0x80000000;

    /**
     * Holds the pending delayed check; a finished or failed check reports disposed, so a new one
     * may start, while an alive one makes later broadcasts in the 500 ms window schedule nothing.
     */
    private Disposable disposable;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        sMyLogger.log("action -> " + action);
        // Runs before the sticky test, so even the sticky broadcast delivered on registration can
        // seed the baseline type.
        handleNetworkStatusChange();

        // The sticky replay of the last broadcast describes no new change, so no events are posted
        // for it.
        if (isInitialStickyBroadcast()) {
            return;

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Subscribers receive two events per connectivity broadcast: this one, then the
            // specific state chosen below.
            sendNetworkChangedEvent();
            //获取系统服务，返回的类型为参数指定的类型
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            android.net.NetworkInfo activeNetworkInfo = null;
            // A failure here leaves activeNetworkInfo null, so it is reported as no network.
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();

            }

            if (activeNetworkInfo == null) {
                sMyLogger.log("there is no network to use.");
                sendNoNetworkEvent();
            } else {
                sMyLogger.log("network type = " + activeNetworkInfo.getType());

                // A network that is present but not connected is reported as NETWORK_CONNECTING
                // rather than NETWORK_NO.
                if (activeNetworkInfo.isConnected()) {
                    sendHasNetworkEvent();
                    sMyLogger.log("network isConnected = " + activeNetworkInfo.isConnected());
                } else {
                    sendConnectNetworkEvent();
                    sMyLogger.log("network status = " + activeNetworkInfo.getState());
                }
            }
        } else {
            sMyLogger.log("this is not the network connectivity action.");
            sendNoNetworkEvent();
        }
    }

    /**
     * Last network type seen, shared by all receiver instances and written on the io thread by the
     * delayed check.
     */
    public static int historyNetworkStatue = INVALIDATE_STATUE;
    /**
     * Gates only the toast; events are posted whatever its value.
     */
    public static boolean showGlobalToast = true;

    private void handleNetworkStatusChange() {

        // The first call only records the baseline type and shows nothing.
        if (historyNetworkStatue == INVALIDATE_STATUE) {
            historyNetworkStatue = NetworkUtil.getNetworkType();

        } else if (disposable == null || disposable.isDisposed()) {
            // Emits once after 500 ms on the io scheduler; the map decides the toast text there
            // and the subscriber shows it on the main thread.
            disposable = Observable.just("")
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                         @Override
                         public String apply(String o) throws Exception {
                             int networkStatus = NetworkUtil.getNetworkType();
                             // An unchanged type returns an empty message, meaning nothing to
                             // show. A changed type is stored before the context check, so the
                             // change is consumed even when no toast can be built.
                             if (networkStatus == historyNetworkStatue) {
                                 return "";
                             } else {
                                 historyNetworkStatue = networkStatus;
                             }

                             Context context = AppContextHolder.getInstance().getContext();
                             if (context == null) {
                                 return "";
                             }

                             // Type 0 is treated as no network, 4 as mobile and 1 as Wi-Fi; other
                             // values update the history but give no event or message. Example:
                             // going from 1 to 4 posts NETWORK_MOBIL and returns the mobile-change
                             // text.
                             if (networkStatus == 0) {
                                 return context.getString(R.string.common_network_cannot_use_check_again);
                             } else if (networkStatus == 4) {
                                 sendNetworkIsMobilEvent();
                                 return context.getString(R.string.common_net_change_mobile);

                             } else if (networkStatus == 1) {
                                 sendNetworkIsWifiEvent();
                                 // A failure while reading the Wi-Fi name falls through to the
                                 // empty message, so the Wi-Fi event is still posted but no toast
                                 // appears.
                                 try {
                                     String wifiName = NetworkUtil.getWifiName(context);
                                     if (TextUtils.isEmpty(wifiName)) {
                                         return context.getString(R.string.common_net_change_wifi2);
                                     } else {
                                         return context.getString(R.string.common_net_change_wifi, wifiName);
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }

                             return "";
                         }
                     }
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String message) throws Exception {
                        Context context = AppContextHolder.getInstance().getContext();
                        // All three conditions must hold; an empty message from the map means no
                        // change or no context.
                        if (context != null && !TextUtils.isEmpty(message) && showGlobalToast) {
                            ToastUtil2.showShortToast(context, message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the delayed check are dropped without a toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        }
    }

    /**
     * 发送无网事件
     */
    private void sendNoNetworkEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_NO);
        EventBus.getDefault().post(networkChangeEvent);
    }

    /**
     * 发送是wifi事件
     */
    private void sendNetworkIsWifiEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_WIFI);
        EventBus.getDefault().post(networkChangeEvent);
    }

    /**
     * 发送是mobil事件
     */
    private void sendNetworkIsMobilEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_MOBIL);
        EventBus.getDefault().post(networkChangeEvent);
    }

    /**
     * 发送网络状态发生变化事件
     */
    private void sendNetworkChangedEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_CHANGED);
        EventBus.getDefault().post(networkChangeEvent);
    }

    /**
     * 发送连接网络中事件
     */
    private void sendConnectNetworkEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_CONNECTING);
        EventBus.getDefault().post(networkChangeEvent);
    }

    /**
     * 发送网络正常事件
     */
    private void sendHasNetworkEvent() {
        NetWorkChangeEvent networkChangeEvent = new NetWorkChangeEvent(NetWorkChangeEvent.NETWORK_CONNECTED);
        EventBus.getDefault().post(networkChangeEvent);
    }

}
