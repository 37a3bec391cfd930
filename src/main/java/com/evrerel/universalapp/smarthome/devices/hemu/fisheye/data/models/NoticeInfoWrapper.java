/*
 * Wraps an event notice, usually a NoticeInfo, for list display. A checked flag holds selection
 * state. Getters read from the NoticeInfo or fall back to "", -1, 0 or a new empty list for null
 * or any other payload. The class implements DayIndexable, but getDayIndex returns "". Face person
 * ids are parsed from the event JSON string, while face picture URLs come straight from the
 * record's list.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DayIndexable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeInfoWrapper<T> implements DayIndexable, Serializable{

    private static final long serialVersionUID = 2472075061463249090L;
    private T data;
    /**
     * Public, and also reached through isChecked and setChecked, which read and write this same
     * field.
     */
    public boolean isChecked;

    public NoticeInfoWrapper() {

    }

    public NoticeInfoWrapper(T data) {
        super();
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T t) {
        this.data = t;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getPutDate() {
        return "";
    }

    /**
     * The event id is converted to a string; a null payload fails the instanceof check and returns
     * "".
     */
    public String getId() {

        if (data instanceof NoticeInfo) {

            return String.valueOf(((NoticeInfo) data).getEventId());
        }

        return "";
    }

    public String getIndex() {

        if (null == this.data) {
            return "";
        }

        if (this.data instanceof NoticeInfo) {

            return ((NoticeInfo) data).getIndex();
        }

        return "";
    }

    @Override
    public String getDayIndex() {
        return "";
    }

    public String getFileType() {
        return "other";
    }

    public int getEventType() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getEventType();
        }
        return -1;
    }

    /**
     * 事件类型
     *
     * @return
     */
    public String getEventTypeSdk() {
        if (null == data) {
            return "";
        }
        // Any exception from the NoticeInfo getter is printed and turned into "".
        try {
            if (data instanceof NoticeInfo) {
                return ((NoticeInfo) data).getEventTypeSdk();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDeviceName() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getDeviceName();
        }
        return "";
    }

    public String getAlarmTime(String urlHeader, String zeroString) {
        return "";
    }

    public long getStartTime() {
        if (null == data) {
            return 0;
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getStartTime();
        }
        return 0;
    }

    public String getDeviceSn() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getDeviceId();
        }
        return "";
    }

    /**
     * Every NoticeInfo reports the same fixed type code, whichever device produced it.
     */
    public int getDeviceType() {
        if (null == data) {
            return -1;
        }
        if (data instanceof NoticeInfo) {
            return 12207;
        }
        return -1;
    }

    public String getAlarmFileUrl() {
        return "";
    }

    /**
     * Returns the same thumbnail as getThumbnail; the explicit null check gives the same "" result
     * as the instanceof fallback.
     */
    public String getAlarmPictureUrl() {
        if (null == data) {
            return "";
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getThumbnail();
        }
        return "";
    }

    public String getVrsServer() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getVrsServer();
        }
        return "";
    }

    public String getThumbnail() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getThumbnail();
        }
        return "";
    }

    public long getEndTime() {
        if (null == data) {
            return 0;
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getEndTime();
        }
        return 0;
    }

    /**
     * Parses the event string with fastjson and returns the personIds value as text, so
     * {"personIds":[3,7]} gives "[3,7]". A missing key gives "". Any failure, such as invalid JSON
     * or an event that is not a JSON object, is printed and also gives "".
     */
    public String getFacePersonIds() {
        if (null == this.data) {
            return "";
        }

        try {
            if (this.data instanceof NoticeInfo) {

                JSONObject json = (JSONObject) JSON.parse(((NoticeInfo) data).getEvent());
                if (json.containsKey("personIds")) {
                    return json.get("personIds").toString();
                } else {
                    return "";
                }

            } else {

                return "";
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    /**
     * A null or other payload gets a new empty list; for a NoticeInfo the result is whatever
     * getFaceUrlsList returns.
     */
    public List<String> getFacePicList() {
        if (null == this.data) {
            return new ArrayList<>();
        }

        if (this.data instanceof NoticeInfo) {

            return ((NoticeInfo) this.data).getFaceUrlsList();
        } else {

            return new ArrayList<>();
        }
    }
}
