package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The full information of a camera.
 */
public class DeviceFullInfoEntity implements Serializable {
    private String mac_id;
    private String mac_name;
    private String mac_model;
    private String prefixMacModel;
    private String current_version;
    private String flip_status;
    private String ip_address;
    private String mac_address;
    private String wifi_name;
    private String wifi_strength;

    public String getMac_id() {
        return mac_id;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public String getMac_name() {
        return mac_name;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public String getMac_model() {
        return mac_model;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getFlip_status() {
        return flip_status;
    }

    public void setFlip_status(String flip_status) {
        this.flip_status = flip_status;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public String getWifi_strength() {
        return wifi_strength;
    }

    public void setWifi_strength(String wifi_strength) {
        this.wifi_strength = wifi_strength;
    }
}
