/*
 * Holds one date label, a checked flag and the media items listed under that date. Equality and
 * hashing use the date string alone, so two instances with the same date but different lists or
 * flags count as equal in sets and maps.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye;

import java.util.List;

public class HmFishEyeMediaDateInfo {

    private String dateStr;
    private boolean isChecked;
    private List<HmFishEyeMediaInfo> localMediaInfoList;

    /**
     * Leaves the date null, so setDateStr must run before the instance is hashed or compared.
     */
    public HmFishEyeMediaDateInfo() {
    }

    public HmFishEyeMediaDateInfo(String dateStr) {
        this.dateStr = dateStr;
    }

    public HmFishEyeMediaDateInfo(String dateStr, List<HmFishEyeMediaInfo> localMediaInfoList) {
        this.dateStr = dateStr;
        this.localMediaInfoList = localMediaInfoList;
    }

    /**
     * Returns false whenever this date is null, even against an instance whose date is also null.
     * Otherwise the two dates are compared with String.equals.
     */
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
        if (obj instanceof HmFishEyeMediaDateInfo) {
            HmFishEyeMediaDateInfo hmFishEyeLocalMediaInfo = (HmFishEyeMediaDateInfo) obj;
            if (this.dateStr == null) {
                return false;
            }
            return this.dateStr.equals(hmFishEyeLocalMediaInfo.dateStr);
        }
        return false;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public List<HmFishEyeMediaInfo> getLocalMediaInfoList() {
        return this.localMediaInfoList;
    }

    /**
     * A null dateStr makes this throw NullPointerException, so a null-date instance cannot be put
     * in a hash set or map.
     */
    public int hashCode() {
        return this.dateStr.hashCode();
    }

    public boolean isChecked() {
        return this.isChecked;
    }


    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setLocalMediaInfoList(List<HmFishEyeMediaInfo> list) {
        this.localMediaInfoList = list;
    }
}
