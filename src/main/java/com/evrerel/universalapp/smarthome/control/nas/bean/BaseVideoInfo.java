/*
 * Holds one local video or picture record as a serializable value object: path, name, creation
 * time, coordinates, duration, size and a few extra labels. Four constructors each fill a
 * different subset of fields and leave the rest null, or 0 for date. The getters and setters read
 * and write each field directly, with no checks. Only the three constructors that take createTime
 * put the current time in place of a missing one; the setter and the name-and-path constructor do
 * not.
 */
package com.evrerel.universalapp.smarthome.control.nas.bean;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 本地视频.图片基础对象
 * */
public class BaseVideoInfo implements Serializable{
    /**
     * Stays null after the no-argument and name-and-path constructors, so code reading it must
     * allow for null.
     */
    private String createTime;
    private String path;
    /**
     * Coordinates are kept exactly as the strings passed in; nothing here parses them or checks
     * their range.
     */
    private String longitude;   //经度
    private String latitude;    //纬度
    private String name;
    /**
     * Boxed Long, so it is null unless a constructor or setter supplied it, and unboxing it to
     * long then throws NullPointerException.
     */
    private Long duration;
    private Long size;
    /**
     * Primitive int that reads 0 until setDate is called, since no constructor sets it.
     */
    private int date;
    private String nameAZ;
    private String extraName;

    public BaseVideoInfo() {
        super();
    }

    public BaseVideoInfo(String createTime, String longitude, String latitude, String path) {
        super();
        // A null or empty createTime is replaced by System.currentTimeMillis(), the current
        // wall-clock time, written as a decimal string.
        this.createTime = (TextUtils.isEmpty(createTime)
                ? Long.toString(System.currentTimeMillis()) : createTime);
        this.longitude = longitude;
        this.latitude = latitude;
        this.path = path;
    }

    /**
     * Same defaulting as the four-argument location constructor, plus a duration stored as given,
     * which may be null.
     */
    public BaseVideoInfo(String createTime, String longitude, String latitude, String path, Long duration) {
        super();
        this.createTime = (TextUtils.isEmpty(createTime) ?
                Long.toString(System.currentTimeMillis()) : createTime);
        this.longitude = longitude;
        this.latitude = latitude;
        this.path = path;
        this.duration=duration;
    }

    /**
     * Fills size and name instead of coordinates, so longitude and latitude stay null.
     */
    public BaseVideoInfo(String createTime, Long size, String name, String path) {
        super();
        this.createTime = (TextUtils.isEmpty(createTime) ?
                Long.toString(System.currentTimeMillis()) : createTime);
        this.path = path;
        this.name = name;
        this.size = size;
    }

    /**
     * Leaves createTime null rather than defaulting it to the current time.
     */
    public BaseVideoInfo(String name, String path) {
        super();
        this.name = name;
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDate() { return date; }

    public Long getDuration() {
        return duration;
    }

    public String getExtraName() { return extraName; }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNameAZ() { return nameAZ; }

    public String getPath() {
        return path;
    }

    public Long getSize() {
        return size;
    }

    /**
     * Stores the value unchanged; unlike the constructors, null or empty is not replaced by the
     * current time.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDate(int date) { this.date = date; }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setExtraName(String extraName) { this.extraName = extraName; }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAZ(String nameAZ) { this.nameAZ = nameAZ; }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(Long size) {
        this.size = size;
    }

}
