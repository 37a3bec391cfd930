/*
 * Groups a list of LocalMediaInfo items under one date string and keeps a checked flag for
 * selection. Equality and hashing rest only on dateStr, so two instances with the same date count
 * as one in sets and maps, whatever their lists or flags.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import java.util.List;

/**
 * 本地文件管理模块，自定义数据类型
 */
public class LocalMedialDateInfo {
    private boolean isChecked;
    private String dateStr;
    private List<LocalMediaInfo> localMediaInfoList;

    public LocalMedialDateInfo() {
    }

    public LocalMedialDateInfo(String dateStr) {
        this.dateStr = dateStr;
    }

    public LocalMedialDateInfo(String dateStr, List<LocalMediaInfo> localMediaInfoList) {
        this.dateStr = dateStr;
        this.localMediaInfoList = localMediaInfoList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (obj instanceof LocalMedialDateInfo) {
            LocalMedialDateInfo other = (LocalMedialDateInfo) obj;

            if (dateStr == null) {
                return false;
            }
            return dateStr.equals(other.dateStr);

        }
        return false;
    }

    public String getDateStr() {
        return dateStr;
    }

    public List<LocalMediaInfo> getLocalMediaInfoList() {
        return localMediaInfoList;
    }

    @Override
    public int hashCode() {
        return dateStr.hashCode();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setLocalMediaInfoList(List<LocalMediaInfo> localMediaInfoList) {
        this.localMediaInfoList = localMediaInfoList;
    }
}
