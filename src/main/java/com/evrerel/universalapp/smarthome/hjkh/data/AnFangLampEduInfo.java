/*
 * Serializable flags telling whether a lamp is a learning lamp and whether the user has rights to
 * it, each stored as an int rather than a boolean.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Description:台灯是否是学习灯
 */
public class AnFangLampEduInfo implements Serializable {

  /**
   * Both fields are public as well as exposed through getters, so callers may read or write them
   * either way.
   */
  public int isEduDevice;// 是否是学习台灯
  public int hasRights;// 是否有权限

  public int getHasRights() {
    return hasRights;
  }

  public int getIsEduDevice() {
    return isEduDevice;
  }

  public void setHasRights(int hasRights) {
    this.hasRights = hasRights;
  }

  public void setIsEduDevice(int isEduDevice) {
    this.isEduDevice = isEduDevice;
  }
}
