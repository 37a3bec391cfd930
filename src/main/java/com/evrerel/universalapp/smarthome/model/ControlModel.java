package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The control model of a device type, read from its control configuration: which kind of control page
 * it opens (controlType, deviceType), its name, the H5 control links for production and test, the
 * protocol version, the text on making the device online again, the switch parameters, the free
 * name/value properties of the configuration, and the parameter blocks of lock, sensor and curtain pages.
 */
public class ControlModel implements Serializable {

    private String deviceTypeId;
    private String deviceType;
    private String deviceName;
    private int controlType;
    private String controlLink;
    private String controlTestLink;
    private String protocolVersion;
    private String makeDeviceOnline;
    private MultipleSwitchControlParameter controlParameter;
    private HealthDeviceControlParameter healthDeviceControlParameter;
    private SoundLightAlarmControlParam soundLightAlarmControlParam;
    private List<Property> propertyList = new ArrayList<>();
    private LockControlXmlParam lockControlXmlParam;
    private Pm25HumTempAirControlParam pm25HumTempAirControlParam;
    private CurtainControlParam curtainControlParam;
    private AirConditionerControlParam airConditionerControlParam;
    private WaterPurifierControlParam waterPurifierControlParam;
    private PublicControlParameter publicControlParameter;
    private LightingLampControlParameter lightingLampControlParameter;
    private boolean showHumidityHistory;
    private boolean showTemperatureHistory;
    private String deviceFactory;
    /** Which parts a socket page shows. */
    private boolean showTime;
    private boolean nowStateShow;
    private boolean socketOpenShow;
    private boolean energyCountShow;
    private boolean socketTipShow;
    private boolean buttonLineShow;
    private boolean powerCountShow;
    /** Security devices: the function buttons, the rule entrance's name, the shop link, and whether protection can be switched off. */
    private List<SpecDataKeyValue> specDataKeyValueList;
    private String ruleEntranceName;
    private String shopUrl;
    private boolean canNoProtection;

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getControlLink() {
        return controlLink;
    }

    public void setControlLink(String controlLink) {
        this.controlLink = controlLink;
    }

    public String getControlTestLink() {
        return controlTestLink;
    }

    public void setControlTestLink(String controlTestLink) {
        this.controlTestLink = controlTestLink;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getMakeDeviceOnline() {
        return makeDeviceOnline;
    }

    public void setMakeDeviceOnline(String makeDeviceOnline) {
        this.makeDeviceOnline = makeDeviceOnline;
    }

    public MultipleSwitchControlParameter getControlParameter() {
        return controlParameter;
    }

    public void setControlParameter(MultipleSwitchControlParameter controlParameter) {
        this.controlParameter = controlParameter;
    }

    public HealthDeviceControlParameter getHealthDeviceControlParameter() {
        return healthDeviceControlParameter;
    }

    public void setHealthDeviceControlParameter(HealthDeviceControlParameter healthDeviceControlParameter) {
        this.healthDeviceControlParameter = healthDeviceControlParameter;
    }

    public SoundLightAlarmControlParam getSoundLightAlarmControlParam() {
        return soundLightAlarmControlParam;
    }

    public void setSoundLightAlarmControlParam(SoundLightAlarmControlParam soundLightAlarmControlParam) {
        this.soundLightAlarmControlParam = soundLightAlarmControlParam;
    }

    public List<Property> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<Property> propertyList) {
        this.propertyList = propertyList;
    }

    /** The value of the configuration property of that name, or null. */
    public String getProperty(String name) {
        if (propertyList != null && name != null) {
            for (Property property : propertyList) {
                if (name.equals(property.getName())) {
                    return property.getValue();
                }
            }
        }
        return null;
    }

    public LockControlXmlParam getLockControlXmlParam() {
        return lockControlXmlParam;
    }

    public void setLockControlXmlParam(LockControlXmlParam lockControlXmlParam) {
        this.lockControlXmlParam = lockControlXmlParam;
    }

    public Pm25HumTempAirControlParam getPm25HumTempAirControlParam() {
        return pm25HumTempAirControlParam;
    }

    public void setPm25HumTempAirControlParam(Pm25HumTempAirControlParam pm25HumTempAirControlParam) {
        this.pm25HumTempAirControlParam = pm25HumTempAirControlParam;
    }

    public CurtainControlParam getCurtainControlParam() {
        return curtainControlParam;
    }

    public void setCurtainControlParam(CurtainControlParam curtainControlParam) {
        this.curtainControlParam = curtainControlParam;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isNowStateShow() {
        return nowStateShow;
    }

    public void setNowStateShow(boolean nowStateShow) {
        this.nowStateShow = nowStateShow;
    }

    public boolean isSocketOpenShow() {
        return socketOpenShow;
    }

    public void setSocketOpenShow(boolean socketOpenShow) {
        this.socketOpenShow = socketOpenShow;
    }

    public boolean isEnergyCountShow() {
        return energyCountShow;
    }

    public void setEnergyCountShow(boolean energyCountShow) {
        this.energyCountShow = energyCountShow;
    }

    public boolean isSocketTipShow() {
        return socketTipShow;
    }

    public void setSocketTipShow(boolean socketTipShow) {
        this.socketTipShow = socketTipShow;
    }

    public boolean isButtonLineShow() {
        return buttonLineShow;
    }

    public void setButtonLineShow(boolean buttonLineShow) {
        this.buttonLineShow = buttonLineShow;
    }

    public boolean isPowerCountShow() {
        return powerCountShow;
    }

    public void setPowerCountShow(boolean powerCountShow) {
        this.powerCountShow = powerCountShow;
    }

    public AirConditionerControlParam getAirConditionerControlParam() {
        return airConditionerControlParam;
    }

    public void setAirConditionerControlParam(AirConditionerControlParam airConditionerControlParam) {
        this.airConditionerControlParam = airConditionerControlParam;
    }

    public WaterPurifierControlParam getWaterPurifierControlParam() {
        return waterPurifierControlParam;
    }

    public void setWaterPurifierControlParam(WaterPurifierControlParam waterPurifierControlParam) {
        this.waterPurifierControlParam = waterPurifierControlParam;
    }

    public PublicControlParameter getPublicControlParameter() {
        return publicControlParameter;
    }

    public void setPublicControlParameter(PublicControlParameter publicControlParameter) {
        this.publicControlParameter = publicControlParameter;
    }

    public LightingLampControlParameter getLightingLampControlParameter() {
        return lightingLampControlParameter;
    }

    public void setLightingLampControlParameter(LightingLampControlParameter lightingLampControlParameter) {
        this.lightingLampControlParameter = lightingLampControlParameter;
    }

    public boolean isShowHumidityHistory() {
        return showHumidityHistory;
    }

    public void setShowHumidityHistory(boolean showHumidityHistory) {
        this.showHumidityHistory = showHumidityHistory;
    }

    public boolean isShowTemperatureHistory() {
        return showTemperatureHistory;
    }

    public void setShowTemperatureHistory(boolean showTemperatureHistory) {
        this.showTemperatureHistory = showTemperatureHistory;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public List<SpecDataKeyValue> getSpecDataKeyValueList() {
        return specDataKeyValueList;
    }

    public void setSpecDataKeyValueList(List<SpecDataKeyValue> specDataKeyValueList) {
        this.specDataKeyValueList = specDataKeyValueList;
    }

    public String getRuleEntranceName() {
        return ruleEntranceName;
    }

    public void setRuleEntranceName(String ruleEntranceName) {
        this.ruleEntranceName = ruleEntranceName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public boolean isCanNoProtection() {
        return canNoProtection;
    }

    public void setCanNoProtection(boolean canNoProtection) {
        this.canNoProtection = canNoProtection;
    }
}
