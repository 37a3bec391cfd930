/*
 * Keeps one shared controller that starts and stops an EasylinkUtil session on a background
 * thread, and reads the BSSID of the current Wi-Fi connection. startProtocol and stopProtocol each
 * queue a task on the same single-thread executor, so the tasks run one at a time in submission
 * order. The hasStartProtocol flag they share decides whether a queued task acts. getBssid falls
 * back to WifiHelper's scan lookup when the connection reports no usable BSSID.
 */
package com.evrerel.universalapp.smarthome.control.hisense.easylink;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.hismart.easylink.localjni.EasylinkUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasyLinkController{


    /**
     * Created lazily by getInstance while holding the class lock; the field is public, so other
     * code can also read or replace it.
     */
    public static EasyLinkController instance = null;
    public static EasyLinkController getInstance(){
        synchronized (EasyLinkController.class){
            if (instance == null){
                instance = new EasyLinkController();
            }
        }
        return instance;
    }

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that loads this
     * class, so that thread must have one, such as the main thread.
     */
    public static Handler handler = new Handler();

    /**
     * Within this class it is set only by the start task and cleared only by the stop task, and
     * both run on protocolExecutor, so their checks and updates never overlap.
     */
    public boolean hasStartProtocol = false;

    /**
     * A single worker thread keeps start and stop tasks in call order: a start queued after a stop
     * runs only once the stop has finished.
     */
    private final ExecutorService protocolExecutor = Executors.newSingleThreadExecutor();

    //请独立线程处理；
    public synchronized void stopProtocol(){
        Logger2.getLogger("HisMainManager").log("ADDHAIXINDEVICE -- stopProtocol: ");
        // The work runs on a background thread and this method returns at once. The flag is read and
        // changed on that thread, so a stop before any start does nothing.
        Runnable stopRunnable = new Runnable(){
            @Override
            public void run() {
                if (hasStartProtocol) {
                    // The return code is only logged; the flag below is cleared whatever value
                    // comes back.
                    int ret = EasylinkUtil.d();
                        Logger2.getLogger("HisMainManager").log("callback:"+ret);
                        hasStartProtocol = false;
                        Logger2.getLogger("HisMainManager").log("ADDHAIXINDEVICE-------stopProtocol---hasStartProtocol:"+hasStartProtocol);
                }
            }
        };
        protocolExecutor.execute(stopRunnable);
    }

    public synchronized void startProtocol(final Context context){
        Logger2.getLogger("HisMainManager").log("ADDHAIXINDEVICE -- startProtocol: ");
        // Runs on a background thread and returns at once. While the flag is set, further starts do
        // nothing until stopProtocol clears it.
        Runnable startRunnable = new Runnable(){
            @Override
            public void run() {
                if (!hasStartProtocol) {
                    String ip = NetUtils.getIpAddress(context);
                    // The flag is set whatever ret is, so even a failed start needs a stopProtocol
                    // before another start task will act.
                    int ret = EasylinkUtil.b(ip);
                    hasStartProtocol = true;
                    Logger2.getLogger("HisMainManager").log("ADDHAIXINDEVICE -- startProtocol---ret="+ret+"hasStartProtocol ="+hasStartProtocol+"ip="+ip);
                }
            }
        };
        protocolExecutor.execute(startRunnable);
    }

    /**
     * Returns the BSSID with double quotes stripped, or null when WifiManager gives no connection
     * info. If the BSSID is empty or equals 00:00:00:00:00:00, the current SSID (quotes removed)
     * is used as a prefix for a scan lookup, and that result may also be null. Example: connected
     * to "Home" with scan entries Home then Home-5G, both match and Home-5G's BSSID is returned,
     * because the last match wins.
     */
    public String getBssid(Context context){

        WifiManager wm = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
        WifiInfo info= wm.getConnectionInfo();

        String bssid;
        if (info != null) {
            String bssidSource = info.getBSSID();
            Logger2.getLogger("HisMainManager").log("bssid source is " + bssidSource);
            if (!TextUtils.isEmpty(bssidSource)) {
                bssid = bssidSource.replace("\"", "");
                if (bssid.equals("00:00:00:00:00:00")) {
                    bssid = WifiHelper.findBssidBySsidPrefix(context,info.getSSID().replace("\"", ""));
                }
            }else{
                Logger2.getLogger("HisMainManager").log("BSSID is empty");
                bssid = WifiHelper.findBssidBySsidPrefix(context,info.getSSID().replace("\"", ""));
            }

        }else{
            Logger2.getLogger("HisMainManager").log("info is null,BSSID is empty");
            bssid = null;
        }

        return bssid;
    }
}
