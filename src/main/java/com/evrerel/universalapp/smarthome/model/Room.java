/*
 * Models a room with an id, name, icon key, derived icon address, device count and sort number.
 * Constructors that take an icon key, and setRoomIcon, build the address through getRoomIconUrl,
 * and getIconUrl rebuilds it on every call, so the address returned follows the current key. Rooms
 * sort ascending by sortNum, are equal only when they are the same object, and hash by name.
 */
package com.evrerel.universalapp.smarthome.model;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.BaseConfig;

import java.io.Serializable;

/**
 * 房间数据
 */
public class Room implements Serializable, Comparable<Room> {

    /** 房间的id */
    private int roomId;
    /** 房间的名字 */
    private String name;
    /** 房间图片的icon */
    private String icon;
    private int iconId;
    /** 房间图片的icon的url */
    private String iconUrl;
    private int deviceNum;
    /** 排序序号 */
    private int sortNum = 0;

    public Room() {

    }

    public Room(int roomId, String name, String icon) {
        this.roomId = roomId;
        this.name = name;
        this.icon = icon;
        setIconUrl(getRoomIconUrl(icon));
    }

    /**
     * Leaves icon null, so a later getIconUrl returns an address ending in null.png.
     */
    public Room(String name) {
        this.name = name;
    }

    public Room(String name, int iconID, String iconString) {
        this.name = name;
        this.iconId = iconID;
        this.icon = iconString;
        this.setIconUrl(getRoomIconUrl(iconString));
    }

    public Room(String name, String icon) {
        this.name = name;
        this.icon = icon;
        setIconUrl(getRoomIconUrl(icon));
    }

    private String getRoomIconUrl(@NonNull String iconStr) {
        // Joins BaseConfig.h5Url, a slash, SmartHomeConstant.STATIC_PREFIX, "appconfig/rooms/",
        // the key and ".png"; for key bedroom the result ends in appconfig/rooms/bedroom.png.
        return BaseConfig.h5Url + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/rooms/" + iconStr + ".png";
    }

    @Override
    public int compareTo(@NonNull Room o) {
        // Returns the difference of the sort numbers, negative when this room's sortNum is
        // smaller, giving ascending order.
        return sortNum - o.sortNum;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public int getIconId() {
        return iconId;
    }

    /** 获取房间的icon的url */
    public String getIconUrl() {
        // Overwrites any value passed to setIconUrl before returning.
        setIconUrl(getRoomIconUrl(icon));
        return this.iconUrl;
    }

    /** 获取房间的icon */
    public String getRoomIcon() {
        return icon;
    }

    /** 获取房间的id */
    public int getRoomId() {
        return roomId;
    }

    /** 获取房间的名字 */
    public String getRoomName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    @Override
    public int hashCode() {
        // Needs a non-null name, otherwise it throws NullPointerException; rooms with equal names
        // share a hash although equals compares identity.
        return Math.abs(name.hashCode());
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** 设置房间的icon */
    public void setRoomIcon(String icon) {
        this.icon = icon;
        setIconUrl(getRoomIconUrl(icon));
    }

    /** 设置房间的id */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /** 设置房间的名字 */
    public void setRoomName(String roomName) {
        this.name = roomName;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
