/*
 * Serializable notification settings for one device: its id and name plus SMS and voice switches.
 * All four are Strings with no default, so a switch that was never set reads null rather than a
 * value such as "0".
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class AnFangTongSettingModel implements Serializable {
  //设备id
  private String deviceId;
  // 设备名称
  private String deviceName;
  //短信开关
  private String smsSwitch;
  //语音开关
  private String voiceSwitch;

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getSmsSwitch() {
    return smsSwitch;
  }

  public String getVoiceSwitch() {
    return voiceSwitch;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setSmsSwitch(String smsSwitch) {
    this.smsSwitch = smsSwitch;
  }

  public void setVoiceSwitch(String voiceSwitch) {
    this.voiceSwitch = voiceSwitch;
  }

  /**
   * Prints all four fields in declaration order and shows unset ones as null.
   */
  @Override
  public String toString() {
    return "AnFangTongSettingModel{" +
        "deviceId='" + deviceId + '\'' +
        ", deviceName='" + deviceName + '\'' +
        ", smsSwitch='" + smsSwitch + '\'' +
        ", voiceSwitch='" + voiceSwitch + '\'' +
        '}';
  }
}
