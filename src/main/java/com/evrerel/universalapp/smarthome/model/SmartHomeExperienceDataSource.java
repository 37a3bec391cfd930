/*
 * Provides a fixed demo set of smart-home devices and random history for them from one eagerly
 * created singleton. The constructor first parses an embedded JSON text into the device list. It
 * then builds one list of history records per device id, each time-stamped within 24 hours after
 * the start time that TimeUtil.startOfDay gives for now. Lookups read these two structures:
 * devices by id or by proxyId, and history by device id. Both build methods are public and can run
 * again; that replaces the device list contents when parsing yields devices, and swaps in a new
 * history map.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description 体验家
 */
public class SmartHomeExperienceDataSource {

    /**
     * Created when the class is initialized, so the JSON parsing and history generation in the
     * constructor run once, before getInstance first returns.
     */
    private static final SmartHomeExperienceDataSource INSTANCE = new SmartHomeExperienceDataSource();
    /**
     * Filled by buildExperienceDeviceData; getExperienceDevices hands out this same list object,
     * so changes made through it are seen by every lookup here.
     */
    private ArrayList<SmartHomeDevice> mExperienceDeviceList = new ArrayList<>();
    /**
     * Keyed by device id. buildExperienceHistoryData replaces this map with a new one, so a map
     * taken earlier from getExperienceDevicesHistory keeps the old records.
     */
    private Map<String, List<DeviceHistoryInfo>> mDeviceHistoryInfos = new HashMap<>();

    private SmartHomeExperienceDataSource() {
        // The history ids are written out as literals in buildExperienceHistoryData rather than
        // read from the parsed list, so they must be kept in step with the ids in the embedded
        // JSON.
        buildExperienceDeviceData();
        buildExperienceHistoryData();
    }

    /**
     * Builds historySize records for one device, newest first. All but the last carry a
     * ch.devstate parameter that alternates "1", "0", "1"… starting from the newest record; the
     * last and oldest record carries ch.connected "0". historySize must be at least 1: with 0 the
     * final historyTimes.get(0) throws IndexOutOfBoundsException. Example, historySize 4: sorted
     * times t0>t1>t2>t3 become devstate 1, 0, 1 and then connected 0 at t3.
     */
    private List<DeviceHistoryInfo> generateHistoryInfosDemoData(String deviceId, int historySize) {
        List<DeviceHistoryInfo> histories = new ArrayList<>();
        List<Long> historyTimes = new ArrayList<>();
        long startConnectTime = TimeUtil.startOfDay(Calendar.getInstance()).getTimeInMillis();
        // Seeded from the current time in milliseconds; two calls within the same millisecond get
        // the same seed and so the same timestamps.
        Random rand = new Random(Calendar.getInstance().getTimeInMillis());
        for (int i = 0; i < historySize; i++) {
            // nextInt(86400000) gives 0 to 86399999 ms, so each time lies within 24 hours after
            // startConnectTime, and the product fits in an int. Duplicate times can occur and are
            // kept.
            long time = startConnectTime + rand.nextInt(24 * 60 * 60 * 1000);
            historyTimes.add(time);
        }
        // Descending sort so index 0 is the latest time; the devstate alternation and the closing
        // connected record both depend on this order.
        Collections.sort(historyTimes, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o2.compareTo(o1);
            }
        });

        // i is declared outside the loop because, after the loop, it equals historySize - 1, the
        // index of the oldest time used for the closing record below.
        int i = 0;
        for (; i < (historySize - 1); i++) {
            DeviceHistoryInfo item = new DeviceHistoryInfo();
            item.setDeviceId(deviceId);
            item.setTimeStampMs(historyTimes.get(i));
            List<Parameter> parameters = new ArrayList<>();
            String status = "0";
            // Even indices (0, 2, …) get "1", odd ones keep "0".
            if (i % 2 == 0) {
                status = "1";
            }
            parameters.add(new Parameter("ch.devstate", status));
            item.setParams(parameters);
            histories.add(item);
        }

        // The oldest record reports ch.connected "0" instead of a devstate value.
        DeviceHistoryInfo item = new DeviceHistoryInfo();
        item.setDeviceId(deviceId);
        item.setTimeStampMs(historyTimes.get(i));
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("ch.connected", "0"));
        item.setParams(parameters);
        histories.add(item);

        return histories;
    }

    public static SmartHomeExperienceDataSource getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a value in [min, max], both ends included, because nextInt(max - min + 1) yields 0
     * to max - min. Note max comes before min: with max 20 and min 5 the result is 5 plus 0..15,
     * so 5 to 20. If max < min the bound is zero or negative and nextInt throws
     * IllegalArgumentException.
     */
    private int randomHistoryInfosCount(Random rand, int max, int min) {
        return min + rand.nextInt(max - min + 1);
    }

    /**
     * Parses the embedded JSON with fastjson and copies its devices array into
     * mExperienceDeviceList as SmartHomeDevice objects.
     */
    public void buildExperienceDeviceData() {
        // Six devices. The first has no proxyId, typeAttributes or parameters. The other five give
        // its id as proxyId, which is how getChildDevices finds them, and each holds one
        // ch.devstate parameter.
        String strContent = "{\n" +
                "    \"resultCode\": 0,\n" +
                "    \"collectionTotalSize\": 6,\n" +
                "    \"devices\": [\n" +
                "        {\n" +
                "            \"id\": \"ch-linker-sim-static-008\",\n" +
                "            \"type\": 10072,\n" +
                "            \"typeCategory\": 18000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹声光报警器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"shared\": false\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"CH-Sensor-10067-test-static-8\",\n" +
                "            \"type\": 10067,\n" +
                "            \"typeCategory\": 20000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹门窗磁传感器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"proxyId\": \"ch-linker-sim-static-008\",\n" +
                "            \"typeAttributes\": [\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameters\",\n" +
                "                    \"value\": \"ch.devstate\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameterUnits\",\n" +
                "                    \"value\": \"int\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"parameters\": [\n" +
                "                {\n" +
                "                    \"name\": \"ch.devstate\",\n" +
                "                    \"value\": \"1\",\n" +
                "                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" +
                "                    \"lastUpdateTimeMs\": 1482137358000\n" +
                "                }\n" +
                "            ],\n" +
                "            \"shared\": false\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"CH-Sensor-10068-test-static-8\",\n" +
                "            \"type\": 10068,\n" +
                "            \"typeCategory\": 20000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹可燃气体传感器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"proxyId\": \"ch-linker-sim-static-008\",\n" +
                "            \"typeAttributes\": [\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameters\",\n" +
                "                    \"value\": \"ch.devstate\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameterUnits\",\n" +
                "                    \"value\": \"int\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"parameters\": [\n" +
                "                {\n" +
                "                    \"name\": \"ch.devstate\",\n" +
                "                    \"value\": \"1\",\n" +
                "                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" +
                "                    \"lastUpdateTimeMs\": 1482137358000\n" +
                "                }\n" +
                "            ],\n" +
                "            \"shared\": false\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"CH-Sensor-10069-test-static-8\",\n" +
                "            \"type\": 10069,\n" +
                "            \"typeCategory\": 20000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹人体红外传感器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"proxyId\": \"ch-linker-sim-static-008\",\n" +
                "            \"typeAttributes\": [\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameters\",\n" +
                "                    \"value\": \"ch.devstate\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameterUnits\",\n" +
                "                    \"value\": \"int\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"parameters\": [\n" +
                "                {\n" +
                "                    \"name\": \"ch.devstate\",\n" +
                "                    \"value\": \"1\",\n" +
                "                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" +
                "                    \"lastUpdateTimeMs\": 1482137358000\n" +
                "                }\n" +
                "            ],\n" +
                "            \"shared\": false\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"CH-Sensor-10070-test-static-8\",\n" +
                "            \"type\": 10070,\n" +
                "            \"typeCategory\": 20000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹水浸传感器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"proxyId\": \"ch-linker-sim-static-008\",\n" +
                "            \"typeAttributes\": [\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameters\",\n" +
                "                    \"value\": \"ch.devstate\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameterUnits\",\n" +
                "                    \"value\": \"int\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"parameters\": [\n" +
                "                {\n" +
                "                    \"name\": \"ch.devstate\",\n" +
                "                    \"value\": \"0\",\n" +
                "                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" +
                "                    \"lastUpdateTimeMs\": 1482137358000\n" +
                "                }\n" +
                "            ],\n" +
                "            \"shared\": false\n" +
                "        },\n" +
                "        {\n" +
                "            \"id\": \"CH-Sensor-10071-test-static-8\",\n" +
                "            \"type\": 10071,\n" +
                "            \"typeCategory\": 20000,\n" +
                "            \"locationId\": 9,\n" +
                "            \"desc\": \"长虹烟雾传感器\",\n" +
                "            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastDataReceivedDateMs\": 1482137358000,\n" +
                "            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" +
                "            \"lastMeasureDateMs\": 1482137358000,\n" +
                "            \"connected\": true,\n" +
                "            \"newDevice\": false,\n" +
                "            \"proxyId\": \"ch-linker-sim-static-008\",\n" +
                "            \"typeAttributes\": [\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameters\",\n" +
                "                    \"value\": \"ch.devstate\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\": \"deviceListParameterUnits\",\n" +
                "                    \"value\": \"int\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"parameters\": [\n" +
                "                {\n" +
                "                    \"name\": \"ch.devstate\",\n" +
                "                    \"value\": \"1\",\n" +
                "                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" +
                "                    \"lastUpdateTimeMs\": 1482137358000\n" +
                "                }\n" +
                "            ],\n" +
                "            \"shared\": false\n" +
                "        }\n" +
                "    ]\n" +
                "}";

        JSONObject jsonObject = JSON.parseObject(strContent);
        // The array is written back to JSON text and parsed again so fastjson maps each element
        // onto SmartHomeDevice.
        List<SmartHomeDevice> devicelst = JSON.parseArray(jsonObject.getJSONArray("devices").toJSONString(), SmartHomeDevice.class);
        // The list is replaced only when parsing yields at least one device; otherwise the current
        // contents stay as they were.
        if (devicelst != null && devicelst.size() > 0) {
            mExperienceDeviceList.clear();
            mExperienceDeviceList.addAll(devicelst);
        }
    }

    /**
     * Creates a fresh map and fills one history list per demo device, each with a random length of
     * 5 to 20 records chosen by randomHistoryInfosCount.
     */
    public void buildExperienceHistoryData() {
        mDeviceHistoryInfos = new HashMap<>();
        // This unseeded Random only picks the list sizes; the timestamps come from the separate
        // Random inside generateHistoryInfosDemoData.
        Random rand = new Random();
        // The six keys match the ids in the embedded device JSON, so getHistoryInfosById finds a
        // list for every device in mExperienceDeviceList.
        mDeviceHistoryInfos.put("ch-linker-sim-static-008", generateHistoryInfosDemoData("ch-linker-sim-static-008", randomHistoryInfosCount(rand, 20, 5)));
        mDeviceHistoryInfos.put("CH-Sensor-10067-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10067-test-static-8", randomHistoryInfosCount(rand, 20, 5)));
        mDeviceHistoryInfos.put("CH-Sensor-10068-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10068-test-static-8", randomHistoryInfosCount(rand, 20, 5)));
        mDeviceHistoryInfos.put("CH-Sensor-10069-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10069-test-static-8", randomHistoryInfosCount(rand, 20, 5)));
        mDeviceHistoryInfos.put("CH-Sensor-10070-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10070-test-static-8", randomHistoryInfosCount(rand, 20, 5)));
        mDeviceHistoryInfos.put("CH-Sensor-10071-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10071-test-static-8", randomHistoryInfosCount(rand, 20, 5)));
    }

    /**
     * Linear scan returning the first device whose id equals deviceId. Returns null when deviceId
     * is null or empty, when the list is empty, or when nothing matches.
     */
    public SmartHomeDevice findDeviceById(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && mExperienceDeviceList != null && mExperienceDeviceList.size() > 0) {
            for (SmartHomeDevice smartHomeDevice : mExperienceDeviceList) {
                if (deviceId.equals(smartHomeDevice.getId())) {
                    return smartHomeDevice;
                }
            }
        }
        return null;
    }

    /**
     * Collects, in list order, the devices whose proxyId equals id, skipping the device whose own
     * id is id. With the demo data, id "ch-linker-sim-static-008" returns the five sensors and any
     * other id returns an empty list; a null id matches nothing.
     */
    public ArrayList<SmartHomeDevice> getChildDevices(String id) {
        ArrayList<SmartHomeDevice> result = new ArrayList<SmartHomeDevice>();
        for (int i = 0; i < mExperienceDeviceList.size(); i++) {
            SmartHomeDevice item = mExperienceDeviceList.get(i);
            // The TextUtils check skips devices without a proxyId, such as the first demo device.
            if (!item.getId().equals(id) && !TextUtils.isEmpty(item.getProxyId()) && item.getProxyId().equals(id)) {
                result.add(item);
            }
        }
        return result;

    }

    /**
     * 获取所有的体验设备信息
     */
    public ArrayList<SmartHomeDevice> getExperienceDevices() {
        // Returns the live field, not a copy.
        return mExperienceDeviceList;
    }

    /**
     * Hands out the map itself, so callers read, and can change, the stored history lists
     * directly.
     */
    public Map<String, List<DeviceHistoryInfo>> getExperienceDevicesHistory() {
        return mDeviceHistoryInfos;
    }

    /**
     * Never returns null: an unknown, null or empty id yields a new empty list, while a known id
     * yields the stored list itself.
     */
    public List<DeviceHistoryInfo> getHistoryInfosById(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && mDeviceHistoryInfos != null && mDeviceHistoryInfos.containsKey(deviceId)) {
            return mDeviceHistoryInfos.get(deviceId);
        }
        return new ArrayList<>();
    }
}
