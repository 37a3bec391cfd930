/*
 * Holds a device's status snapshot, keyed by mac_id, as plain String and int fields with getters
 * and setters, and moves it between Android components through Parcelable. writeToParcel and the
 * Parcel constructor work as a pair: they write and read the same thirteen values in the same
 * order. CREATOR rebuilds instances from a Parcel through that constructor. No setter checks or
 * converts its input.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceSimpleInfoEntity implements Parcelable {

    private String mac_id;
    private String mac_status;
    private String alarm_status;

    private String cloud_status;

    private String electricity_value;

    private String charge_status;
    private String cloud_start_time;

    private String cloud_effect;
    private int package_can_assoc_status;

    private String package_assoc_url;
    /**
     * Starts at 0, the same value an unset int would get; the Parcel constructor overwrites it
     * with whatever the sender wrote.
     */
    private int hdStatus = 0;
    private int cloud_days;
    private String battery;

    /**
     * Leaves every String field null and every int field 0, so getters return null or 0 until
     * setters run.
     */
    public DeviceSimpleInfoEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a read here without the matching write shifts every
     * later value, for example an int read where a string was written. The three int fields use
     * readInt and the rest use readString, which gives back null where a null was written.
     */
    public DeviceSimpleInfoEntity(Parcel in) {
        mac_id = in.readString();
        mac_status = in.readString();
        alarm_status = in.readString();
        cloud_status = in.readString();
        electricity_value = in.readString();
        charge_status = in.readString();
        cloud_start_time = in.readString();
        cloud_effect = in.readString();
        package_can_assoc_status = in.readInt();
        package_assoc_url = in.readString();
        hdStatus = in.readInt();
        cloud_days = in.readInt();
        battery = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlarm_status() {
        return alarm_status;
    }

    public String getBattery() {
        return battery;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public int getCloud_days() {
        return cloud_days;
    }

    public String getCloud_effect() {
        return cloud_effect;
    }

    public String getCloud_start_time() {
        return cloud_start_time;
    }

    public String getCloud_status() {
        return cloud_status;
    }

    public String getElectricity_value() {
        return electricity_value;
    }

    public int getHdStatus() {
        return hdStatus;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_status() {
        return mac_status;
    }

    public String getPackage_assoc_url() {
        return package_assoc_url;
    }

    public int getPackage_can_assoc_status() {
        return package_can_assoc_status;
    }

    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public void setCloud_days(int cloud_days) {
        this.cloud_days = cloud_days;
    }

    public void setCloud_effect(String cloud_effect) {
        this.cloud_effect = cloud_effect;
    }

    public void setCloud_start_time(String cloud_start_time) {
        this.cloud_start_time = cloud_start_time;
    }

    public void setCloud_status(String cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setElectricity_value(String electricity_value) {
        this.electricity_value = electricity_value;
    }

    public void setHdStatus(int hdStatus) {
        this.hdStatus = hdStatus;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_status(String mac_status) {
        this.mac_status = mac_status;
    }

    public void setPackage_assoc_url(String package_assoc_url) {
        this.package_assoc_url = package_assoc_url;
    }

    public void setPackage_can_assoc_status(int package_can_assoc_status) {
        this.package_can_assoc_status = package_can_assoc_status;
    }

    /**
     * Writes the thirteen fields in the order the Parcel constructor reads them; flags is not
     * consulted, so every value is written the same way whatever the context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac_id);
        dest.writeString(mac_status);
        dest.writeString(alarm_status);
        dest.writeString(cloud_status);
        dest.writeString(electricity_value);
        dest.writeString(charge_status);
        dest.writeString(cloud_start_time);
        dest.writeString(cloud_effect);
        dest.writeInt(package_can_assoc_status);
        dest.writeString(package_assoc_url);
        dest.writeInt(hdStatus);
        dest.writeInt(cloud_days);
        dest.writeString(battery);
    }

    /**
     * Android looks up this public static field by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<DeviceSimpleInfoEntity> CREATOR = new Creator<DeviceSimpleInfoEntity>() {
        @Override
        public DeviceSimpleInfoEntity createFromParcel(Parcel in) {
            return new DeviceSimpleInfoEntity(in);
        }

        @Override
        public DeviceSimpleInfoEntity[] newArray(int size) {
            return new DeviceSimpleInfoEntity[size];
        }
    };

}
