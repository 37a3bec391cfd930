/*
 * Holds one history record for a device: two times in both text and millisecond form, an alert
 * type and a parameter list. setParams flattens the list into infoParams as a name-to-value map,
 * and getInfoParams refills that map on demand when it is empty. compareTo orders records newest
 * first, using timeStampMs when it is positive and receivingDateMs otherwise.
 */
package com.evrerel.universalapp.smarthome.http.model.base;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.util.TimeUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceHistoryInfo implements Comparable, Serializable {

    private String deviceId;//设备Id
    private String timeStamp;//时间戳
    private long timeStampMs;
    private String receivingDate;//接收时间
    private long receivingDateMs;
    private String alertType;//报警类型
    private List<Parameter> params;
    /**
     * The map is transient, so it is left out of the serialized form, and it is derived only from
     * params. An "index" entry is written before the loop, so a parameter actually named index
     * overwrites it.
     */
    private transient Map<String, String> infoParams = new HashMap<>();//转化后的参数

    // 按时间倒序排列，没有时间戳时按接收时间
    @Override
    public int compareTo(@NonNull Object another) {
        try {
            DeviceHistoryInfo anotherData = (DeviceHistoryInfo) another;
            if (timeStampMs > 0) {
                if (anotherData == null) {
                    return 0;
                }
                return Long.compare(anotherData.getTimeStampMs(), timeStampMs);
            } else {
                if (anotherData == null) {
                    return 0;
                }
                return Long.compare(anotherData.getReceivingDateMs(), receivingDateMs);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * When timeStampMs is zero or negative, receivingDateMs is formatted instead, with the same
     * "HH:mm:ss" pattern passed to TimeUtil2.format.
     */
    public String getFormatTime() {
        if (timeStampMs > 0) {
            return TimeUtil2.format(timeStampMs, "HH:mm:ss");
        } else {
            return TimeUtil2.format(receivingDateMs, "HH:mm:ss");
        }
    }

    /**
     * Only timeStampMs is used, with no fallback, and the output holds minutes and seconds only.
     * Android's DateFormat renders it in the device's time zone.
     */
    public String getFormatTimeWithhm() {
        return DateFormat.format("mm:ss", new Date(timeStampMs)).toString();
    }

    public Map<String, String> getInfoParams() {
        // The map is refilled lazily: it is empty and params is non-empty, so setParams(params)
        // reassigns the same list and rebuilds the map. With an empty or null list the map stays
        // empty, and the check runs again on every call.
        if (infoParams.size() == 0) {
            if (params != null && params.size() > 0) {
                setParams(params);
            }
        }
        return infoParams;
    }

    public List<Parameter> getParams() {
        return params;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public long getReceivingDateMs() {
        return receivingDateMs;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public long getTimeStampMs() {
        return timeStampMs;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setParams(List<Parameter> params) {
        // A null argument is stored as an empty list. The conversion below still tests the
        // argument, so a null call just leaves the map cleared.
        if (params == null) {
            this.params = new ArrayList<>();
        } else {
            this.params = params;
        }

        //转化
        infoParams.clear();
        // The index comes from the first element only, and later names overwrite earlier ones. For
        // example, [{name temp, value 20, index 1}, {name hum, value 40}] becomes {index=1,
        // temp=20, hum=40}.
        if (params != null && !params.isEmpty() && params.get(0) != null) {
            if (!TextUtils.isEmpty(params.get(0).getIndex())) {
                infoParams.put("index", params.get(0).getIndex());
            }
            for (Parameter p : params) {
                infoParams.put(p.getName(), p.getValue());
            }
        }
    }

    public void setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
    }

    public void setReceivingDateMs(long receivingDateMs) {
        this.receivingDateMs = receivingDateMs;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStampMs(long timeStampMs) {
        this.timeStampMs = timeStampMs;
    }

    @Override
    public String toString() {
        // The derived infoParams map is not printed; only the raw params list is.
        return "DeviceHistoryInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", timeStampMs=" + timeStampMs +
                ", receivingDate='" + receivingDate + '\'' +
                ", receivingDateMs=" + receivingDateMs +
                ", alertType='" + alertType + '\'' +
                ", params=" + params +
                '}';
    }

}
