package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * One action of a rule. display and type hold one code, whichever sets it: 33 device, 34 mode, 31
 * phone notification, 36 and 37 the manual and automatic rule switches. notChecked leaves it out of
 * a created rule.
 */
public class ActionSp implements Serializable, Cloneable {
    private int type;
    private int display;
    private DevicesBeanSp device;
    private String mode;
    private Object sms;
    private NotificationBeanSp notification;
    private RuleOperateBean ruleOperate;
    private boolean notChecked;

    public ActionSp() {
    }

    public ActionSp(int display) {
        this.type = display;
        this.display = display;
    }

    public ActionSp(DevicesBeanSp device) {
        this(33);
        this.device = device;
    }

    public ActionSp(String mode) {
        this(34);
        this.mode = mode;
    }

    public ActionSp(NotificationBeanSp notification) {
        this(31);
        this.notification = notification;
    }

    public ActionSp(Object sms) {
        this.sms = sms;
    }

    public ActionSp(RuleOperateBean ruleOperate, int type) {
        this(type);
        this.ruleOperate = ruleOperate;
    }

    public boolean isDeviceAction() {
        return device != null;
    }

    public boolean isModeAction() {
        return !TextUtils.isEmpty(mode);
    }

    public boolean isNotificationAction() {
        return notification != null;
    }

    public boolean isSms() {
        return sms != null;
    }

    public boolean isExecuteManual() {
        return type == 36 && ruleOperate != null;
    }

    public boolean isExecuteAuto() {
        return type == 37 && ruleOperate != null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.display = type;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
        this.type = display;
    }

    public DevicesBeanSp getDevice() {
        return device;
    }

    public void setDevice(DevicesBeanSp device) {
        this.device = device;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public RuleOperateBean getRuleOperate() {
        return ruleOperate;
    }

    public void setRuleOperate(RuleOperateBean ruleOperate) {
        this.ruleOperate = ruleOperate;
    }

    public boolean isNotChecked() {
        return notChecked;
    }

    public void setNotChecked(boolean notChecked) {
        this.notChecked = notChecked;
    }
}
