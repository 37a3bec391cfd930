/*
 * Keeps a list of saved Wi-Fi names and passwords as one Gson JSON string under a single
 * preference key in PreferenceStore. Every read parses the whole string again, so callers get
 * fresh objects each time. addWifiHistory reads the list, merges the new entry by name and writes
 * the full list back. clearWifiHistory stores an empty string, which getWifiHistories then reads
 * as no history.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.hjkh.data.WifiHistory;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CacheRepository {
    private PreferenceStore sharedPreferencesHelper;

    public CacheRepository(PreferenceStore sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    /**
     * 添加wifi历史，同名的wifi会覆盖存储
     */
    public void addWifiHistory(WifiHistory wifiHistory) {
        // This works on a freshly parsed list, so the change below is kept only through the put at
        // the end of this method.
        List<WifiHistory> wifiHistories = getWifiHistories();
        WifiHistory existed = null;
        for (WifiHistory wifiHistoryModel : wifiHistories) {
            if (wifiHistoryModel.getName().equals(wifiHistory.getName())) {
                existed = wifiHistoryModel;
                break;
            }
        }
        // A name already in the list keeps its entry and takes only the new password, so this
        // method never adds a second entry for the same name.
        if (existed != null) {
            existed.setPassword(wifiHistory.getPassword());
        } else {
            wifiHistories.add(wifiHistory);
        }
        Gson gson = new Gson();
        String jsonValue = gson.toJson(wifiHistories);
        sharedPreferencesHelper.put("key_wifi_history_json", jsonValue);
    }

    /**
     * 清除wifi历史
     */
    public void clearWifiHistory() {
        sharedPreferencesHelper.put("key_wifi_history_json", "");
    }

    @NonNull
    public List<WifiHistory> getWifiHistories() {
        String jsonValue =  (String) sharedPreferencesHelper.get("key_wifi_history_json", "");
        if (!TextUtils.isEmpty(jsonValue)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonValue, new TypeToken<List<WifiHistory>>() {}.getType());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 根据wifi名称获取wifi历史
     */
    public WifiHistory getWifiHistory(String wifiName) {
        for (WifiHistory wifiHistory : getWifiHistories()) {
            if (wifiHistory.getName().equals(wifiName)) {
                return wifiHistory;
            }
        }
        return null;
    }
}
