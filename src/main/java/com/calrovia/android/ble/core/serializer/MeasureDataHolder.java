/*
 * Per-device buffer of decoded measurement records, keyed by MAC address in a ConcurrentHashMap
 * and reached through a singleton created on first call. put appends records, isReceiveDone judges
 * completion from the first record's waitReside, and clear or clearAll drop the held data.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeasureDataHolder {

    private static MeasureDataHolder instance;

    private MeasureDataHolder() {
    }

    public Map<String, Integer> use;

    public static MeasureDataHolder getHoldingMeasureData() {
        if (instance == null) {
            instance = new MeasureDataHolder();
        }
        return instance;
    }

    public Map<String, List<AbstractMeasureData>> holdsMeasureData = new ConcurrentHashMap<>();

    /**
     * 清除
     */
    public void clear(String macAddresss) {
        if (!holdsMeasureData.containsKey(macAddresss)) {
            return;
        }
        holdsMeasureData.remove(macAddresss);
    }

    /**
     * Returns false when nothing is held for the MAC or its list is empty; otherwise true unless
     * the first record asks to wait for more.
     */
    public boolean isReceiveDone(String macAddress) {
        if (!holdsMeasureData.containsKey(macAddress)) {
            return false;
        }
        List<AbstractMeasureData> datas = holdsMeasureData.get(macAddress);
        if (datas != null && !datas.isEmpty()) {
            return !datas.get(0).waitReside();
        }
        return false;
    }

    /**
     * Creates the MAC's list on first use, and later records are appended in arrival order.
     */
    public void put(String macAddress, AbstractMeasureData data) {
        if (!holdsMeasureData.containsKey(macAddress)) {
            holdsMeasureData.put(macAddress, new ArrayList<>());
        }
        holdsMeasureData.get(macAddress).add(data);
    }

    /**
     * 清空所有
     */
    public void clearAll() {
        holdsMeasureData.clear();
    }

    public Map<String, List<AbstractMeasureData>> getHoldsMeasureData() {
        return holdsMeasureData;
    }

    /**
     * Throws NullPointerException when nothing is held for the MAC, so callers must check that
     * data is held before calling.
     */
    public int getSize(String macAddress) {
        return holdsMeasureData.get(macAddress).size();
    }


}
