/*
 * Replies to the page with the nearby Wi-Fi networks as a JSON array. getScanResults requests a
 * scan, takes the results the system has, sorts them with the comparator and removes repeated
 * SSIDs in place. handler then turns each remaining result into an object with SSID, isEncrypt,
 * level and is24GHz.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.handler;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiListBridgeHandler implements BridgeHandler {
    public Logger2 logger = Logger2.getLogger("GetWifiNameListBridgeHandler");
    public Context context;

    public WifiListBridgeHandler(Context context) {
        this.context = context;
    }

    public Comparator<ScanResult> comparator = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // Lower frequency sorts first, so 2.4 GHz entries come before 5 GHz ones; at equal
            // frequency, a level of -40 dBm comes before -70 dBm.
            int compared = Integer.compare(lhs.frequency, rhs.frequency);
            // 频率相同 则比较信号强度
            if (compared == 0) {
                compared = Integer.compare(lhs.level, rhs.level);
                compared = -compared; // 信号强度大的在前面
            }

            return compared;
        }
    };

    public final List<ScanResult> getScanResults() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a new scan, so getScanResults returns whatever results are
        // available at this moment; a null or empty list becomes a new empty list.
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || results.isEmpty()) {
            return new ArrayList<>();
        } else {
            Collections.sort(results, comparator);
            removeDuplicates(results);
        }
        return results;
    }

    // keeps only the first entry of each SSID
    public final void removeDuplicates(List<ScanResult> results) {
        if (results.isEmpty()) { return; }
        Map<String, ScanResult> map = new HashMap<>();
        // After a removal, size and i are both decremented so the element that shifted into slot i
        // is examined next. Example after sorting: B 2412 -45, A 2412 -50, A 5180 -30. The 5180 A
        // is removed, so the kept A is the 2.4 GHz one even though it is weaker.
        for (int i = 0, size = results.size(); i < size; i++) {
            ScanResult item = results.get(i);
            if (map.containsKey(item.SSID)) {
                results.remove(item);
                size--;
                i--;
            } else {
                map.put(item.SSID, item);
            }
        }
    }

    public final boolean is24GHz(int frequency) {
        // Both bounds are exclusive: 2412 gives true, while 2400 and 5180 give false.
        return frequency > 2400 && frequency < 2500;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.info("receive GetWifiNameListBridgeHandler:" + data);
        try{
            JSONArray wifiJsonArray = new JSONArray();
            List<ScanResult> results = getScanResults();
            for (ScanResult result : results) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SSID", result.SSID);
                // A network counts as unencrypted only when capabilities is empty or exactly
                // [ESS]; "[WPA2-PSK-CCMP][ESS]" marks it as encrypted.
                if (!TextUtils.isEmpty(result.capabilities) && !"[ESS]".equals(result.capabilities)) {
                    jsonObject.put("isEncrypt", true);
                } else {
                    jsonObject.put("isEncrypt", false);
                }
                jsonObject.put("level", result.level);
                jsonObject.put("is24GHz", is24GHz(result.frequency));
                wifiJsonArray.put(jsonObject);
            }
            function.onCallBack(wifiJsonArray.toString());

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
