/*
 * Holds one device record as plain fields with getters and setters. No accessor computes or checks
 * anything, except the RTMP address, which is read and written through a nested RtmpUrlBean.
 * DeviceInfoWrapper reads several of these numeric codes to derive uniform values: companyDeviceId
 * picks the device type and full-duplex support, clsChargeMode decides cloud support, and bindType
 * decides private sharing.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    /**
     * Category constant 3; getTypeEyecamera returns this same value, so either form can be used in
     * comparisons.
     */
    public static final int TYPE_EYECAMERA = 3;

    public static int getTypeEyecamera() {
        return TYPE_EYECAMERA;
    }

    /**
     * id, deviceId, userDeviceId and companyDeviceId are separate fields with no link kept between
     * them; DeviceInfoWrapper.getId reports deviceId, not id.
     */
    private int id;
    private String deviceSn;
    private String deviceName;
    private int connectionType;
    private int networkState;
    private String description;
    private int userDeviceId;
    private int deviceCategory;
    /**
     * DeviceInfoWrapper.getBattery returns this value unchanged for a DeviceBean, so whatever
     * scale the source uses passes straight through.
     */
    private int deviceElectricQuantity;
    private String status;
    /**
     * DeviceInfoWrapper.isPrivateShare returns true for this bean only when this equals 3.
     */
    private int bindType;
    private int deviceSharingCount;
    private int definition;
    private boolean upgradingFlag;
    private String mac;
    /**
     * DeviceInfoWrapper maps 8 to type 21703, 7 to 21702, and every other value, including the
     * default 0, to 21701; only 7 reports full-duplex talk.
     */
    private int companyDeviceId;
    private int deviceId;
    /**
     * Only the value 2 makes DeviceInfoWrapper.isSupportCloud return true for this bean.
     */
    private int clsChargeMode;

    /**
     * Starts as null and stays so until setRtmpUrlBean is called; getRtmpUrl and setRtmpUrl read
     * through it without a null check.
     */
    private RtmpUrlBean rtmpUrlBean;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(int userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public int getDeviceElectricQuantity() {
        return deviceElectricQuantity;
    }

    public void setDeviceElectricQuantity(int deviceElectricQuantity) {
        this.deviceElectricQuantity = deviceElectricQuantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Delegates to the nested bean, so the address lives in RtmpUrlBean rather than in a field
     * here; with no bean set this call throws NullPointerException.
     */
    public String getRtmpUrl() {
        return getRtmpUrlBean().getFetchRtmpAddress();
    }

    /**
     * Writes into the existing nested bean instead of creating one, so setRtmpUrlBean must run
     * first.
     */
    public void setRtmpUrl(String rtmpUrl) {
        getRtmpUrlBean().setFetchRtmpAddress(rtmpUrl);
    }

    public int getDeviceSharingCount() {
        return deviceSharingCount;
    }

    public void setDeviceSharingCount(int deviceSharingCount) {
        this.deviceSharingCount = deviceSharingCount;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public boolean isUpgradingFlag() {
        return upgradingFlag;
    }

    public void setUpgradingFlag(boolean upgradingFlag) {
        this.upgradingFlag = upgradingFlag;
    }
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public RtmpUrlBean getRtmpUrlBean() {
        return rtmpUrlBean;
    }

    public void setRtmpUrlBean(RtmpUrlBean rtmpUrlBean) {
        this.rtmpUrlBean = rtmpUrlBean;
    }

    public int getCompanyDeviceId() {
        return companyDeviceId;
    }

    public void setCompanyDeviceId(int companyDeviceId) {
        this.companyDeviceId = companyDeviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getClsChargeMode() {
        return clsChargeMode;
    }

    public void setClsChargeMode(int clsChargeMode) {
        this.clsChargeMode = clsChargeMode;
    }

    @Override
    public String toString() {
        // Lists every instance field except rtmpUrlBean, so the RTMP address never appears in this
        // text; string fields are quoted, so a null one shows as 'null' in quotes.
        return "DeviceBean{" +
                "id=" + id +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", connectionType=" + connectionType +
                ", networkState=" + networkState +
                ", description='" + description + '\'' +
                ", userDeviceId=" + userDeviceId +
                ", deviceCategory=" + deviceCategory +
                ", deviceElectricQuantity=" + deviceElectricQuantity +
                ", status='" + status + '\'' +
                ", bindType=" + bindType +
                ", deviceSharingCount=" + deviceSharingCount +
                ", definition=" + definition +
                ", upgradingFlag=" + upgradingFlag +
                ", mac='" + mac + '\'' +
                ", companyDeviceId=" + companyDeviceId +
                ", deviceId=" + deviceId +
                ", clsChargeMode=" + clsChargeMode +
                '}';
    }
}
