package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

/**
 * The siren part of a control model: the keys to control the alarm, its sound, light and duration,
 * the values the alarm and light take ("off,on"), the sounds offered, and which settings the page
 * shows.
 */
public class SoundLightAlarmControlParam implements Serializable {

    private String alarmKey;
    private String alarmValue;
    private String alarmSoundKey;
    private String alarmLightKey;
    private String alarmLightValue;
    private String alarmDurationKey;
    private int alarmDurationMin;
    private int alarmDurationMax;
    private List<AlarmSound> alarmSoundList;
    private boolean showSoundView;
    private boolean showLightView;
    private boolean showDurationView;
    private boolean showBottomView;

    public String getAlarmKey() {
        return alarmKey;
    }

    public void setAlarmKey(String alarmKey) {
        this.alarmKey = alarmKey;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getAlarmSoundKey() {
        return alarmSoundKey;
    }

    public void setAlarmSoundKey(String alarmSoundKey) {
        this.alarmSoundKey = alarmSoundKey;
    }

    public String getAlarmLightKey() {
        return alarmLightKey;
    }

    public void setAlarmLightKey(String alarmLightKey) {
        this.alarmLightKey = alarmLightKey;
    }

    public String getAlarmLightValue() {
        return alarmLightValue;
    }

    public void setAlarmLightValue(String alarmLightValue) {
        this.alarmLightValue = alarmLightValue;
    }

    public String getAlarmDurationKey() {
        return alarmDurationKey;
    }

    public void setAlarmDurationKey(String alarmDurationKey) {
        this.alarmDurationKey = alarmDurationKey;
    }

    public List<AlarmSound> getAlarmSoundList() {
        return alarmSoundList;
    }

    public void setAlarmSoundList(List<AlarmSound> alarmSoundList) {
        this.alarmSoundList = alarmSoundList;
    }

    public boolean isShowSoundView() {
        return showSoundView;
    }

    public void setShowSoundView(boolean showSoundView) {
        this.showSoundView = showSoundView;
    }

    public boolean isShowLightView() {
        return showLightView;
    }

    public void setShowLightView(boolean showLightView) {
        this.showLightView = showLightView;
    }

    public boolean isShowDurationView() {
        return showDurationView;
    }

    public void setShowDurationView(boolean showDurationView) {
        this.showDurationView = showDurationView;
    }

    public boolean isShowBottomView() {
        return showBottomView;
    }

    public void setShowBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
    }

    public int getAlarmDurationMin() {
        return alarmDurationMin;
    }

    public void setAlarmDurationMin(int alarmDurationMin) {
        this.alarmDurationMin = alarmDurationMin;
    }

    public int getAlarmDurationMax() {
        return alarmDurationMax;
    }

    public void setAlarmDurationMax(int alarmDurationMax) {
        this.alarmDurationMax = alarmDurationMax;
    }
}
