/*
 * Data for one device-tree entry, covering organization counts and device identity. It implements
 * Parcelable so it can be passed between Android components. writeToParcel flattens the fields and
 * the Parcel constructor, reached through CREATOR, rebuilds them. The two must agree field by
 * field on order and type. A Parcel stores no names, so any mismatch shifts every later value.
 */
package com.belvilor.http.protocol.device;

import android.os.Parcel;
import android.os.Parcelable;

public class PayloadBean implements Parcelable {
    private int organizationId;
    private String organizationName;
    private int type;
    private int mapType;
    private int parentId;
    private int totalCount;
    private int onlineCount;
    private String belongTenantId;
    private String deviceId;
    private String mainDevId;
    private int status;
    private int displaySort;
    private String deviceName;
    private int deviceType;
    private String platId;
    private String thirdId;
    /**
     * The default of 30 holds only for the no-argument constructor. The Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int roundTime=30;

    /**
     * Reads the values in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods. The String reads may yield null, because writeString
     * accepts null.
     */
    public PayloadBean(Parcel in) {
        organizationId = in.readInt();
        organizationName = in.readString();
        type = in.readInt();
        mapType = in.readInt();
        parentId = in.readInt();
        totalCount = in.readInt();
        onlineCount = in.readInt();
        belongTenantId = in.readString();
        deviceId = in.readString();
        mainDevId = in.readString();
        status = in.readInt();
        displaySort = in.readInt();
        deviceName = in.readString();
        deviceType = in.readInt();
        platId = in.readString();
        thirdId = in.readString();
        // Read last because it is written last; moving either call alone would misread it.
        roundTime = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PayloadBean> CREATOR = new Creator<PayloadBean>() {
        @Override
        public PayloadBean createFromParcel(Parcel in) {
            return new PayloadBean(in);
        }

        @Override
        public PayloadBean[] newArray(int size) {
            // Returns an array of nulls of the given size for the Parcel machinery to fill.
            return new PayloadBean[size];
        }
    };

    /**
     * Returns 0 because the object writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the same values are written whatever the write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(organizationId);
        dest.writeString(organizationName);
        dest.writeInt(type);
        dest.writeInt(mapType);
        dest.writeInt(parentId);
        dest.writeInt(totalCount);
        dest.writeInt(onlineCount);
        dest.writeString(belongTenantId);
        dest.writeString(deviceId);
        dest.writeString(mainDevId);
        dest.writeInt(status);
        dest.writeInt(displaySort);
        dest.writeString(deviceName);
        dest.writeInt(deviceType);
        dest.writeString(platId);
        dest.writeString(thirdId);
        dest.writeInt(roundTime);

    }

    /**
     * Leaves every field at its Java default except roundTime, which starts at 30.
     */
    public PayloadBean() {
    }

    public String getBelongTenantId() {
        return belongTenantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDisplaySort() {
        return displaySort;
    }

    public String getMainDevId() {
        return mainDevId;
    }

    public int getMapType() {
        return mapType;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPlatId() {
        return platId;
    }

    public int getRoundTime() {
        return roundTime;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdId() {
        return thirdId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public void setBelongTenantId(String belongTenantId) {
        this.belongTenantId = belongTenantId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplaySort(int displaySort) {
        this.displaySort = displaySort;
    }

    public void setMainDevId(String mainDevId) {
        this.mainDevId = mainDevId;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPlatId(String platId) {
        this.platId = platId;
    }

    public void setRoundTime(int roundTime) {
        this.roundTime = roundTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
