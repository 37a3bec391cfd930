/*
 * Shows a dialog listing nearby Wi-Fi networks and hands the one the user picks back to the
 * caller. Each load asks WifiManager for scan results, sorts them by frequency and then by signal
 * strength, drops repeated SSIDs, and pushes the rest into WifiDetailAdapter. A click is accepted
 * only for a 2.4 GHz row; the choice goes to the ValueCallback set through
 * setItemClickBackListener and the dialog closes. The refresh button reruns the same load, and the
 * close icon dismisses without a choice.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.WifiDetailAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WifiListDialog extends DialogFragment {
    private WifiDetailAdapter adapter;
    private List<ScanResult> mScanResultList = new ArrayList<>();

    private ValueCallback<ScanResult> valueCallBack;
    /**
     * Orders by frequency ascending, then by level descending, so at equal frequency a level of
     * -40 dBm comes before -70 dBm. Because 2.4 GHz channels sit below 5 GHz ones, the 2.4 GHz
     * entries of a dual-band SSID sort first, and those are the ones the duplicate pass keeps.
     */
    private Comparator<ScanResult> comparator = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            int signalCompare = Integer.compare(lhs.frequency, rhs.frequency);
            if (signalCompare != 0) {
                return signalCompare;
            }
            return -Integer.compare(lhs.level, rhs.level);
        }
    };

    private List<ScanResult> getWifiList() {
        WifiManager manager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a new scan, while getScanResults returns the results the system
        // already holds, so a fresh scan may only appear on a later refresh.
        manager.startScan();
        //获取wifi连接列表
        return manager.getScanResults();
    }

    /**
     * Keeps the first result for each SSID in list order and removes later ones in place; since it
     * runs after sorting, the kept entry is the lowest-frequency, strongest one.
     */
    private void handleRemoveDuplicateData(List<ScanResult> scanResults) {
        if (scanResults.isEmpty()) {
            return;
        }
        HashMap<String, ScanResult> map = new HashMap<>();
        int length = scanResults.size();
        for (int i = 0; i < length; i++) {
            ScanResult scanResult = scanResults.get(i);
            if (map.containsKey(scanResult.SSID)) {
                // Removing shifts the following items left, so both the index and the bound are
                // decremented; the shifted item is then checked next instead of being skipped.
                scanResults.remove(scanResult);
                length--;
                i--;
            } else {
                map.put(scanResult.SSID, scanResult);
            }
        }
    }

    private boolean is24GHz(int frequency) {
        // Frequency is in MHz: channel 1 at 2412 passes, while 5180 does not.
        return frequency > 2400 && frequency < 2500;
    }

    private void loadData() {
        if (mScanResultList != null) {
            mScanResultList.clear();
        }
        mScanResultList = getWifiList();
        // On an empty scan the method returns before the adapter is touched, so the rows from the
        // previous load stay visible.
        if (mScanResultList == null || mScanResultList.isEmpty()) {
            return;
        }
        Collections.sort(mScanResultList, comparator);
        handleRemoveDuplicateData(mScanResultList);
        if (mScanResultList != null && mScanResultList.size() > 0) {
            adapter.replaceAll(mScanResultList);
        }
    }

    public static WifiListDialog newInstance() {
        return new WifiListDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed, and a tap outside the dialog does not cancel it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.hekanhu_dialog_wifi_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnRefresh = view.findViewById(R.id.btn_refresh);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvWifi = view.findViewById(R.id.rv_wifi);
        rvWifi.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadData runs, because loadData writes the results into
        // it.
        adapter = new WifiDetailAdapter();
        rvWifi.setAdapter(adapter);
        adapter.setOnUserClickListener(new WifiDetailAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(ScanResult scanResult) {
                // Null rows and rows outside 2.4 GHz are ignored and the dialog stays open.
                // valueCallBack comes from setItemClickBackListener, so that call must happen
                // before a row can be picked.
                if (scanResult != null && is24GHz(scanResult.frequency)) {
                    valueCallBack.onReceiveValue(scanResult);
                    dismiss();
                }
            }
        });
        loadData();
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setItemClickBackListener(ValueCallback<ScanResult> valueCallBack) {
        this.valueCallBack = valueCallBack;
    }
}
