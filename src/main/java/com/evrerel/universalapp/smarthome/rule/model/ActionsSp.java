package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.List;

/**
 * The actions block: device actions, rule switches (manuals, rulesOnOff), a mode, an SMS and a
 * phone notification.
 */
public class ActionsSp implements Serializable, Cloneable {
    private List<DevicesBeanSp> devices;
    private List<RuleOperateBean> manuals;
    private List<RuleOperateBean> rulesOnOff;
    private String mode;
    private List<String> modes;
    private Object sms;
    private NotificationBeanSp notification;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<DevicesBeanSp> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBeanSp> devices) {
        this.devices = devices;
    }

    public List<RuleOperateBean> getManuals() {
        return manuals;
    }

    public void setManuals(List<RuleOperateBean> manuals) {
        this.manuals = manuals;
    }

    public List<RuleOperateBean> getRulesOnOff() {
        return rulesOnOff;
    }

    public void setRulesOnOff(List<RuleOperateBean> rulesOnOff) {
        this.rulesOnOff = rulesOnOff;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    public Object getSms() {
        return sms;
    }

    public void setSms(Object sms) {
        this.sms = sms;
    }

    public NotificationBeanSp getNotification() {
        return notification;
    }

    public void setNotification(NotificationBeanSp notification) {
        this.notification = notification;
    }
}
